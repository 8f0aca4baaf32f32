package app.share

internal class FreshServiceCheckCoroutine(private val fresh: kotlinx.coroutines.Deferred<*>) {
    /**
     * Returns whatever fresh.await() returns. run adds no handling of its own.
     */
    suspend fun run() = fresh.await()
}
