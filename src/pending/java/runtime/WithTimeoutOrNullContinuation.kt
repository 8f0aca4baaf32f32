/*
 * Runs block under a TimeoutCoroutine and turns only that coroutine's own timeout into null, while
 * other TimeoutCancellationExceptions propagate.
 */
package runtime

public suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    // A zero or negative limit returns null without running block.
    if (timeMillis <= 0L) return null

    var coroutine: TimeoutCoroutine<T?, T>? = null
    try {
        return suspendCancellableCoroutine { cont: CancellableContinuation<T?> ->
            coroutine = setupTimeout(TimeoutCoroutine(timeMillis, cont), block)
        }
    } catch (e: TimeoutCancellationException) {
        // Return null only for our own timeout, otherwise propagate it
        if (e.coroutine === coroutine) {
            return null
        }
        throw e
    }
}
