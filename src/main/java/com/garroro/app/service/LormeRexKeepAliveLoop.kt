/*
 * Keeps the LormeRex runtime alive by running a tiny inline script every few seconds, but only
 * while the service is recording in precision mode. Each pass waits 1.5 s and then checks state:
 * it skips during the 3 s user-priority window and when less than 4.5 s have passed since the last
 * successful keep-alive. It takes lormeRexExecuteMutex with tryLock, so it never queues behind
 * another script. The loop stops on scope cancellation or on the first pass where recording or
 * precision mode has ended.
 */
package com.garroro.app.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
class LormeRexKeepAliveLoop(private val service: com.garroro.app.service.FloatingBallService) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            try {
                // 仅在录制中且处于精准模式时保活，否则结束循环
                if (!service._isRecording || com.garroro.app.service.FloatingBallState.precisionStateFlow.value != com.garroro.app.service.RecordMode.PRECISION) {
                    // Once this breaks, the loop is finished, and keep-alive resumes only if run
                    // is called again.
                    break
                }
                val now = System.currentTimeMillis()
                // The window is measured from userActionPriorityUntilMs, so a negative difference
                // also counts as inside it: with until=10_000 and now=12_000, 2_000 < 3_000, so
                // the pass is skipped.
                val inPriorityWindow = now - service.userActionPriorityUntilMs < 3_000L
                // lastLormeRexKeepAliveAtMs only moves on success, so a failed attempt is retried
                // on the next pass 1.5 s later rather than 4.5 s later.
                if (!inPriorityWindow && now - service.lastLormeRexKeepAliveAtMs >= 4_500L) {
                    if (service.lormeRexExecuteMutex.tryLock()) {
                        try {
                            val runtime = service.lormeRexRuntime()
                            runtime.executeInlineScript("var __zhiliuKeepAlive = 1;", null, null)
                                .onSuccess {
                                    service.lastLormeRexKeepAliveAtMs = System.currentTimeMillis()
                                    android.util.Log.d("FloatingBall", "LormeRex keepAlive success trigger=${"toggleRecording-precision-start"}")
                                }
                                .onFailure { t ->
                                    android.util.Log.w("FloatingBall", "LormeRex keepAlive failed trigger=${"toggleRecording-precision-start"} err=${t.message}")
                                }
                        } finally {
                            // Releasing in finally keeps the mutex from staying held if
                            // executeInlineScript throws, which would otherwise block every later
                            // keep-alive and any caller that locks it.
                            service.lormeRexExecuteMutex.unlock()
                        }
                    } else {
                        android.util.Log.d("FloatingBall", "LormeRex keepAlive skipped: execute lock busy")
                    }
                } else if (inPriorityWindow) {
                    android.util.Log.d("FloatingBall", "LormeRex keepAlive skipped: user trigger in priority window")
                }
            } catch (t: Throwable) {
                // Errors are logged and the loop carries on to the delay, so one bad pass does not
                // stop the keep-alive.
                android.util.Log.e("FloatingBall", "LormeRex keepAlive loop error: " + t.message)
            }
            // The delay sits outside the try, so cancelling the scope here ends run instead of
            // being swallowed by the catch above.
            delay(1_500L)
        }
    }
}
