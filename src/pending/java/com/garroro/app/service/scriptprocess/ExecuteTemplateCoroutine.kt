package com.garroro.app.service.scriptprocess

import com.garroro.app.service.FloatingBallService
import kotlinx.coroutines.sync.withLock

class ExecuteTemplateCoroutine(
    private val executionContext: AutomationBridgeExecutor,
    private val templateName: String
) {
    // With a live floating ball service the template runs in the service's context;
    // otherwise runs are serialized on the executor's lock.
    suspend fun run(): Result<Any?> {
        // Read once so the null check and the call use the same instance, even if it changes
        // meanwhile.
        val floatingService = FloatingBallService.instance
        if (floatingService != null) {
            return floatingService.runInServiceContext(ExecuteTemplateStepCoroutine(executionContext, templateName)::run)
        }
        // Only this path takes templateMutex, so runs handed to the service are not serialized by
        // it.
        return executionContext.templateMutex.withLock {
            executionContext.scriptRunner.get().runOnMainProcess(templateName)
        }
    }

    private class ExecuteTemplateStepCoroutine(
        private val bridge: AutomationBridgeExecutor,
        private val templateId: String
    ) {
        suspend fun run(): Result<Any?> {
            return bridge.scriptRunner.get().runOnMainProcess(templateId)
        }
    }
}
