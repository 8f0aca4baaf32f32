package app.llm

import kotlinx.coroutines.CoroutineScope

/** Shared helpers; [withTimeout] bounds a wait on a peer (for example a share decision). */
object ByteReader {
    /** Runs [block], cancelling it with a TimeoutCancellationException after [timeMillis]. */
    suspend fun <T> withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withTimeout(timeMillis, block)
}
