package app.scrollstep.internal

import kotlinx.coroutines.delay

/**
 * 延迟 [delayMillis] 毫秒后执行 [action].
 */
internal suspend fun delayedDispatch(delayMillis: Long, action: () -> Unit) {
    // If the coroutine is cancelled during the delay, action never runs.
    delay(delayMillis)
    action()
}
