/*
 * Runs the controller's failure attribution for a step; any exception it throws is caught and
 * logged, never rethrown.
 */
package com.garroro.app.data.explore

import egress.EgressLogger
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.recordStepFailure(controller: ExplorerVerifyController, step: String) {
    runCatching { controller.attributor.attribute(step) }
        .onFailure { t -> EgressLogger.e("失败归因异常：", t::class.java.simpleName, ": ", t.message, tag = "ExplorerVerify") }
}
