package app.share

internal class FreshServiceCheckCoroutine(private val fresh: m9.p_2<*>) {
    /**
     * Returns whatever fresh.u() returns. run adds no handling of its own.
     */
    suspend fun run() = fresh.u()
}
