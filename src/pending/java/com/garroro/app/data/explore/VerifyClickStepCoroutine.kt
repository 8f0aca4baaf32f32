/*
 * Verifies a click action by running its script in the main process. A failure is logged, and the
 * success flag becomes the verifier's answer.
 */
package com.garroro.app.data.explore

import com.garroro.app.domain.model.UserAction
private suspend fun ExplorerVerifyController.verifyClickStep(
    action: UserAction,
    script: String,
) = actionVerifier.verifyAction(action) {
    val result = scriptRuntime.runOnMainProcess(script)
    if (result.isFailure) {
        android.util.Log.e("ExplorerVerify", "点击脚本执行失败: " + result.exceptionOrNull()?.message)
    }
    result.isSuccess
}
