package com.garroro.app.service

import com.garroro.app.domain.model.UserAction

/**
 * 交给 AutomationBridgeExecutor 的步骤回调，转由 FloatingBallService 执行单个 LormeRex 步骤。
 */
class VerifyStepInner(
    private val service: com.garroro.app.service.FloatingBallService
) : suspend (UserAction) -> Any? {
    /**
     * Binds the service so the static runLormeRexStep fits the suspend callback shape that
     * executeStep takes.
     */
    override suspend fun invoke(input: UserAction): Any? =
        com.garroro.app.service.FloatingBallService.runLormeRexStep(service, input)
}
