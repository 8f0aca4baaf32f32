/*
 * Runs a script through the controller's script runtime on the service's dispatcher and returns
 * whatever runOnMainProcess returns.
 */
package com.garroro.app.data.explore

import com.garroro.app.service.FloatingBallService
import kotlinx.coroutines.withContext

private suspend fun runEngineScript(
    service: FloatingBallService,
    controller: ExplorerVerifyController,
    script: String
) = withContext(service.dispatcher) {
    controller.scriptRuntime.runOnMainProcess(script)
}
