package app.scrollstep.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * 延迟 [delayMillis] 毫秒后执行 [action].
 */
internal suspend fun delayedDispatch(delayMillis: Long, action: () -> Unit) {
    // If the coroutine is cancelled during the delay, action never runs.
    delay(delayMillis)
    action()
}

/** Coroutine body of ScrollStepThreads.launchDelayed: waits [delayMillis], then runs [action]. */
class DelayedDispatchCoroutine(
    private val delayMillis: Long,
    private val action: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = delayedDispatch(delayMillis, action)
}
