/*
 * Exports the given user actions as a recording with the given title and no app package, through
 * the deploy service. It then shows a short toast with the resulting note's title, step count and
 * risk-step count, or the failure message.
 */
package com.garroro.app.service

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

import com.garroro.app.domain.model.UserAction

class ExportExploreNoteAction(
    private val service: FloatingBallService,
    private val actions: List<UserAction>,
    private val title: String,
) : suspend (CoroutineScope) -> Unit {
    // The toolbar's export menu launches it as a coroutine body, built with the body's completion (null).
    constructor(service: FloatingBallService, actions: List<UserAction>, title: String, completion: Continuation<*>?) :
        this(service, actions, title)

    /**
     * Delegates to run(); the coroutine scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val deployService = service.sequenceDeployService
        // The steps are passed as given; no filtering or copying happens here.
        val result = deployService.exportRecording(title = title, appPackage = null, steps = actions)
        result.onSuccess { note ->
            Toast.makeText(
                service,
                "已导出探索笔记草稿：${note.title}（${note.stepCount} 步，风险步 ${note.riskCount}）",
                Toast.LENGTH_SHORT,
            ).show()
        }
        // A null error message falls back to a fixed placeholder text.
        result.onFailure { error ->
            Toast.makeText(service, "导出失败：${error.message ?: "未知错误"}", Toast.LENGTH_SHORT).show()
        }
    }
}
