/*
 * Waits for lormeRexExecuteMutex with a suspending lock, unlike the keep-alive's tryLock. It then
 * runs one step through AutomationBridgeExecutor.executeStep with VerifyStepInner and casts the
 * result to CreatedDisplay, so keep-alive passes skip while it runs.
 */
package com.garroro.app.service

/**
 * 在 LormeRex 执行锁内，用 AutomationBridgeExecutor 执行一次步骤验证。
 */
class VerifyStepCoroutine(
    private val service: com.garroro.app.service.FloatingBallService,
    private val action: com.garroro.app.domain.model.UserAction
) {
    suspend fun run(): com.garroro.app.service.AutomationBridgeExecutor.CreatedDisplay {
        val mutex = service.lormeRexExecuteMutex
        mutex.lock()
        try {
            val executor = service.automationExecutorLazy.value
                    as com.garroro.app.service.AutomationBridgeExecutor
            val createDisplay = VerifyStepInner(service)
            return executor.executeStep(action, createDisplay)
                    as com.garroro.app.service.AutomationBridgeExecutor.CreatedDisplay
        } finally {
            // Unlocking in finally releases the mutex even when executeStep or a cast throws.
            mutex.unlock()
        }
    }
}
