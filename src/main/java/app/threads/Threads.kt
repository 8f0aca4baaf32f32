package app.threads

object Threads {
    /** Starts [block] on a new daemon thread called [name]. */
    @JvmStatic
    fun start(name: String, block: () -> Any?): Thread =
        Thread({ block() }, name).apply {
            isDaemon = true
            start()
        }
}
