package app.runtime2

object EnginePool {
    @Volatile var poolLimit = 0
    /**
     * Touched while holding lock; 3 is only a starting capacity, not a limit.
     */
    val pool: java.util.ArrayDeque<Entry> = java.util.ArrayDeque(3)
    val lock = Any()

    /** A warmed engine waiting in the pool, with the work dir it was warmed for. */
    data class Entry(
        val pooledWd: String?,
        val engine: Any,
        val warmedAtMs: Long,
        val createThread: Thread,
        @Volatile var compatInstalled: Boolean,
    )

    /** Current number of pooled entries. */
    fun poolSize(): Int = synchronized(lock) { pool.size }
    @Volatile var lastServedWd: String? = null

    @Volatile var lastLookupWd: String? = null

    /** Work dir of the newest pooled engine; a null work dir keeps the previous one. */
    @Volatile var lastPooledWd: String? = null

    /** Evicted engines destroyed on another thread than the one that created them. */
    @Volatile var destroyThreadMismatchCount = 0

}
