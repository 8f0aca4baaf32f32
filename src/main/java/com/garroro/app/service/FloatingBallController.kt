/*
 * Drives toolbar runs for the floating ball service. It starts, pauses, reports and finishes tasks
 * through the service's task manager, and keeps service.activeRun pointing at the current run
 * handle. It shows or hides the slider B and scroll-step overlays, and runs clicker actions,
 * inline scripts, project .js files and explore-sequence reruns. Failures are reported with
 * toasts, and each run method returns a success flag or outcome. Progress and messages are routed
 * by run id through service.findRunHandle, so the reporting calls do nothing until startTask has
 * created a handle for that id.
 */
package com.garroro.app.service

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.garroro.app.domain.model.UserAction
import com.garroro.app.service.toolbar.ScriptSource2
import com.garroro.app.service.toolbar.ToolbarRunResult
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.overlay2.SliderBManager
import app.runcontrol.RiskLevel
import app.runcontrol.RunStatus
import app.runcontrol.RunType
import app.sequence.ClickerPlaybackSettings
import workspace.WorkspaceKey
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * Holds no state of its own; every call reads or changes state on the service.
 */
class FloatingBallController(val service: FloatingBallService) {
    /** The service's scope: runs launched here end when the service is destroyed. */
    val scope: CoroutineScope
        get() = service.scope

    /** Reports step [step] of [total] of run [runId], with [message] as its status line. */
    fun reportStep(message: String, runId: Long, step: Int, total: Int) =
        updateTaskProgress(message, runId, step, total)

    // The toolbar run coordinator's steps: one clicker action, an AI script, a script file, an
    // explore sequence rerun.
    suspend fun executeClickerStep(action: UserAction): Boolean = handleUserAction(action)

    suspend fun executeAiScript(script: String): Boolean = runToolbarScript(script)

    suspend fun executeScriptFile(absolutePath: String): Boolean = runProjectScript(absolutePath)

    suspend fun runExplore(
        sequence: ScriptSource2.ExploreSequence,
        runId: Long,
        onProgress: (Int, Int, String) -> Unit,
    ): ToolbarRunResult.ExploreOutcome = rerunVerifiedTask(sequence, runId, onProgress)

    /**
     * Returns 0L when the task manager refuses to start a new run, and shows a toast naming the
     * run already active, so callers should treat 0 as not started.
     */
    fun startTask(type: RunType, title: String, total: Int): Long {
        val run = service.taskManager.start(type, title, total)
        if (run == null) {
            val active = service.taskManager.currentTitle() ?: "未知任务"
            Toast.makeText(service, "已有任务在运行：$active，请先停止", Toast.LENGTH_SHORT).show()
            return 0L
        }
        service.activeRun = run
        // A stop requested on the run is forwarded to the toolbar controller, if one exists.
        run.setPendingStop { service.toolbarController?.stop() }
        return run.runId
    }

    fun finishTask(runId: Long, outcome: RunStatus, message: String) {
        val run = service.findRunHandle(runId) ?: return
        run.finish(outcome, message)
        // The active run is cleared only when it is this run, so finishing an older run does not
        // drop a newer one.
        if (service.activeRun?.runId == runId) service.activeRun = null
    }

    fun setTaskActive(runId: Long, active: Boolean) {
        val h = service.findRunHandle(runId) ?: return
        // Passing true pauses the run at RiskLevel.USER, and false resumes it.
        if (active) h.pause(RiskLevel.USER) else h.resume()
    }

    fun updateTaskProgress(statusMessage: String, runId: Long, progress: Int, total: Int) {
        service.findRunHandle(runId)?.reportProgress(progress, total, statusMessage)
    }

    fun showTaskRunning(runId: Long) {
        service.findRunHandle(runId)?.updateMessage("脚本运行中…")
    }

    fun showFloatingWidgets() {
        // The overlays are made visible again only while the widgets are shown, but refreshWidgets
        // runs in either case.
        if (service.widgetsShown) {
            // 滑块B 浮层恢复可见
            if (FloatingSliderBService.running) SliderBManager.setComponentsVisible(service, true)
            // 滚动步进浮层可见
            if (StepFloatingService.running) {
                val context: Context = service
                if (StepFloatingService.running) {
                    val intent = Intent(context, StepFloatingService::class.java)
                    intent.action = "com.garroro.app.ui.component.scrollstep.SET_VISIBLE"
                    // Errors from startService are ignored, so a failed overlay toggle does not
                    // stop the rest of the method.
                    try {
                        context.startService(intent)
                    } catch (_: Exception) {
                    }
                }
            }
        }
        service.refreshWidgets()
    }

    /**
     * Unlike showing, hiding does not check widgetsShown and does not refresh the widgets.
     */
    fun hideFloatingWidgets() {
        // 滑块B 浮层隐藏
        if (FloatingSliderBService.running) SliderBManager.setComponentsVisible(service, false)
        // 滚动步进浮层隐藏
        if (StepFloatingService.running) {
            val context: Context = service
            if (StepFloatingService.running) {
                val intent = Intent(context, StepFloatingService::class.java)
                intent.action = "com.garroro.app.ui.component.scrollstep.SET_HIDDEN"
                try {
                    context.startService(intent)
                } catch (_: Exception) {
                }
            }
        }
    }

    suspend fun handleUserAction(action: UserAction): Boolean =
        withContext(service.dispatcher) {
            executePlaybackAction(service, action)
        }

    suspend fun runProjectScript(absolutePath: String): Boolean {
        val file = File(absolutePath)
        // A missing path or a file not ending in .js resets the saved launch target to NoSource,
        // so the toolbar stops pointing at the dead file.
        if (!file.isFile || !file.name.endsWith(".js", ignoreCase = true)) {
            Log.w("FloatingBall", "工具栏项目脚本不可用: $absolutePath")
            Toast.makeText(
                service,
                "\u811a\u672c\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u5df2\u5931\u6548",
                Toast.LENGTH_LONG,
            ).show()
            service.toolbarLaunchTargetStore.saveLaunchTarget(ScriptSource2.NoSource)
            return false
        }
        val scriptsDir = file.parentFile
        // The root is the parent of a folder named scripts, otherwise the script's own folder:
        // /p/proj/scripts/a.js gives /p/proj, and /p/proj/a.js gives /p/proj.
        val projectRoot = scriptsDir?.parentFile
            ?.takeIf { scriptsDir.name == "scripts" }
            ?: scriptsDir
        // The workspace key comes from the project root, so scripts under the same root share a
        // workspace.
        val result = service.scriptRuntime.executeScriptFile(
            filePath = file.absolutePath,
            projectRootPath = projectRoot?.absolutePath ?: file.parent,
            waitForFirstNote = true,
            workspaceKey = WorkspaceKey.keyFor(projectRoot),
        )
        val error = result.exceptionOrNull()
        if (error != null) {
            Log.w("FloatingBall", "工具栏项目脚本执行失败: ${error.message}")
            Toast.makeText(
                service,
                "脚本执行失败：${error.message ?: "未知错误"}",
                Toast.LENGTH_LONG,
            ).show()
        }
        // A failure has already been logged and shown as a toast, so callers get only the flag.
        return result.isSuccess
    }

    suspend fun runToolbarScript(script: String): Boolean {
        // Inline scripts run with no page UI mode and no workspace key.
        val result = service.scriptRuntime.executeInlineScript(
            scriptContent = script,
            pageUiMode = null,
            workspaceKey = null,
        )
        val error = result.exceptionOrNull()
        if (error != null) {
            Log.w("FloatingBall", "工具栏 AI 脚本执行失败: ${error.message}")
            Toast.makeText(
                service,
                "脚本执行失败：${error.message ?: "未知错误"}",
                Toast.LENGTH_LONG,
            ).show()
        }
        return result.isSuccess
    }

    fun restoreDefaultLaunchTarget() {
        service.toolbarLaunchTargetStore.saveLaunchTarget(ScriptSource2.NoSource)
        Toast.makeText(
            service,
            "已恢复默认启动目标：点击器",
            Toast.LENGTH_SHORT,
        ).show()
    }

    fun showToast(message: String) {
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns the current snapshot of the settings, not a stream of changes.
     */
    fun getClickerPlaybackSettings(): ClickerPlaybackSettings {
        return service.clickerPlaybackSettingsStore.settings.value
    }

    /** 在悬浮窗中复跑探索序列，挂起直到验证结束 */
    suspend fun rerunVerifiedTask(
        sequence: ScriptSource2.ExploreSequence,
        workspaceKey: Long,
        onProgress: (Int, Int, String) -> Unit,
    ): ToolbarRunResult.ExploreOutcome {
        // A cancelled coroutine returns before the verifier is claimed, so no verification slot is
        // taken.
        if (!coroutineContext.isActive) return ToolbarRunResult.ExploreOutcome(false, null, "已停止")
        // The run id arrives here as workspaceKey and is used to look up the run handle; the event
        // handler reports steps as (count, index, message), which are passed to onProgress swapped
        // as (index, count, message).
        val verifier = service.verifyController
        // tryBegin fails while another verification holds the verifier, and nothing is started.
        if (!verifier.tryBegin(sequence.noteId, sequence.sequenceId)) {
            return ToolbarRunResult.ExploreOutcome(false, null, "已有验证运行中，未能启动悬浮窗复跑")
        }
        // 记录上一次转发的摘要，避免重复通知
        var lastSummary: String? = null
        // A risk pause of the verifier pauses the run (RiskLevel.RISK) until it runs on; the
        // running and paused events report the step.
        val eventHandler = RunExploreFinishedCoroutine(Ref.BooleanRef(), service, workspaceKey) { count, index, message ->
            onProgress(index, count, message)
        }
        // Events are collected until the first finished state; every event goes to the handler,
        // but each summary is written to the run's message only when it differs from the last one.
        val state = verifier.events
            .onEach { current ->
                if (current.summary != lastSummary) {
                    lastSummary = current.summary
                    service.findRunHandle(workspaceKey)?.updateMessage(current.summary)
                }
                eventHandler.execute(current)
            }
            .first { current -> current.isFinished }
        // The rerun counts as passed when at least one step passed, so 1 passed of 3 gives true.
        return ToolbarRunResult.ExploreOutcome(state.passedCount > 0, state.detail, state.summary)
    }
}
