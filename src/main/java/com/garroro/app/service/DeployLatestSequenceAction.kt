/*
 * Runs the deploy service with a null argument and reports the result in a short toast: on success
 * the deployed sequence's title and step count, on failure the error message or a fixed fallback
 * text.
 */
package com.garroro.app.service

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DeployLatestSequenceAction(private val service: FloatingBallService) : suspend (CoroutineScope) -> Unit {
    // The panel's deploy action launches it as a coroutine body, built with the body's completion (null).
    constructor(service: FloatingBallService, completion: Continuation<*>?) : this(service)

    /**
     * Ignores the scope and delegates to run(), so an instance can be launched directly as a
     * coroutine body.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val deployService = service.sequenceDeployService
        val result = deployService.deploy(null)
        result.onSuccess { exported ->
            Toast.makeText(
                service,
                "已导入已验证序列：${exported.title}（${exported.stepCount} 步），按启动回放",
                Toast.LENGTH_SHORT,
            ).show()
        }
        // A null error message is replaced by a fixed placeholder text, so the toast is never left
        // without a reason.
        result.onFailure { error ->
            Toast.makeText(service, "导入失败：${error.message ?: "未知错误"}", Toast.LENGTH_SHORT).show()
        }
    }
}
