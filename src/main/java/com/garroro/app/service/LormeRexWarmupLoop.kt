/*
 * Executes one warmup script on the LormeRex runtime without taking lormeRexExecuteMutex, and logs
 * how long it took.
 */
package com.garroro.app.service

/**
 * Runs once rather than looping. isLormeRexWarmedUp is set only on success, and a failure leaves it
 * unchanged.
 */
class LormeRexWarmupLoop(private val service: com.garroro.app.service.FloatingBallService) {
    suspend fun run() {
        // The timer starts before lormeRexRuntime() is called, so the logged cost includes that
        // call as well as the script.
        val costStart = System.currentTimeMillis()
        val runtime = service.lormeRexRuntime()
        runtime.executeInlineScript("var __zhiliuWarmup = 1;", null, null)
            .onSuccess {
                service.isLormeRexWarmedUp = true
                android.util.Log.d("FloatingBall", "LormeRex warmup success trigger=${"toggleRecording-precision-start"} cost=${System.currentTimeMillis() - costStart}ms")
            }
            .onFailure { t ->
                android.util.Log.w("FloatingBall", "LormeRex warmup failed trigger=${"toggleRecording-precision-start"} cost=${System.currentTimeMillis() - costStart}ms err=${t.message}")
            }
    }
}
