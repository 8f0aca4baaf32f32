/*
 * Tracks a single run of a toolbar launch target as a state machine exposed through state, which
 * moves between Idle, Running and Paused only through dispatch. Callers set target, runningScript,
 * activeId and pendingJob when a run starts. stop reads all of these and clears them together. It
 * then halts the work in the way the target type requires, sends StopRequest, and reports the
 * registered run to host as stopped before showing the floating widgets again.
 */
package com.garroro.app.service.toolbar

import android.util.Log
import app.runcontrol.RunStatus
import app.sequence.ClickerPlaybackSettings
import com.garroro.app.service.FloatingBallController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 探索循环控制器：停止时按 [target] 类型分叉（探索序列走探索停止，其余中止 [runningScript]
 * 并停止全部脚本）；运行状态机合一于 [dispatch]。
 */
internal class ExploreController(
    private val scope: CoroutineScope,
    @JvmField val host: FloatingBallController,
) {
    /**
     * Kept private so that only dispatch changes the state; other code reads it through state.
     */
    private val mutableState = MutableStateFlow<RunState>(RunState.Idle)

    /**
     * stop cancels and drops this job whether or not a run is active.
     */
    var pendingJob: Job? = null

    var runningScript: StepGate? = null

    /** 启动登记 id；0 = 无。 */
    var activeId = 0L

    @JvmField
    var startTime = 0L

    val state: StateFlow<RunState> = mutableState.asStateFlow()
    /**
     * stop reads this to choose how to halt. An ExploreSequence goes through the script context;
     * any other target aborts runningScript and stops every engine script.
     */
    var target: ScriptSource2 = ScriptSource2.NoSource

    /**
     * Example: (3, -1) gives 第 3 轮, (2, 5) gives 第 2/5 轮, and loops of 0 or 1 give an empty label.
     */
    fun roundLabel(nth: Int, loops: Int) = when {
        loops == -1 -> "第 $nth 轮"
        loops > 1 -> "第 $nth/$loops 轮"
        else -> ""
    }

    fun stop() {
        // Everything is captured first and the bookkeeping is cleared before the running check, so
        // a stop while idle still drops the id, gate and job.
        val running = mutableState.value.isRunning
        val t = target
        val gate = runningScript
        val run = activeId
        activeId = 0L
        runningScript = null
        pendingJob?.cancel()
        pendingJob = null
        if (!running) return
        val beforeAppExit = t is ScriptSource2.ExploreSequence
        val service = host.service
        if (beforeAppExit) {
            service.scriptContext.stopExploreSequence()
        } else {
            gate?.abort()
            Log.d("FloatingBall", "停止运行：stopAllScripts=${service.scriptEngine.stopAllScripts()}")
        }
        dispatch(RunEvent.StopRequest)
        // A run id is reported only when it is positive, so 0 skips the finish report.
        if (run > 0) host.finishTask(run, RunStatus.STOPPED, "已停止")
        host.showFloatingWidgets()
    }

    /**
     * An event that does not fit the current state leaves it unchanged, for example Start while
     * Running or Paused. Progress clamps its values: a total of -2 becomes 0, and step 7 with
     * total 5 becomes 5.
     */
    fun dispatch(event: RunEvent) {
        val before = mutableState.value
        mutableState.value = when (before) {
            RunState.Idle -> when (event) {
                is RunEvent.Start -> RunState.Running(message = "", step = 0, total = event.total.coerceAtLeast(0), pauseSupported = event.pauseSupported)
                else -> before
            }

            is RunState.Running -> when (event) {
                is RunEvent.Progress -> RunState.Running(step = event.step.coerceIn(0, event.total.coerceAtLeast(0)), total = event.total.coerceAtLeast(0), message = event.message, pauseSupported = before.pauseSupported)
                // A pause is refused when the Start event marked pausing as unsupported, so the
                // run keeps going.
                RunEvent.PauseRequest -> if (before.pauseSupported) RunState.Paused(step = before.step, total = before.total, message = before.message) else before
                RunEvent.ResumeRequest -> before
                RunEvent.StopRequest, RunEvent.Finished -> RunState.Idle
                is RunEvent.Start -> before
            }

            is RunState.Paused -> when (event) {
                // Paused can only be reached from a Running state with pauseSupported set, so
                // resuming restores that flag as true.
                RunEvent.ResumeRequest -> RunState.Running(step = before.step, total = before.total, message = before.message, pauseSupported = true)
                is RunEvent.Progress -> RunState.Paused(step = event.step.coerceIn(0, event.total.coerceAtLeast(0)), total = event.total.coerceAtLeast(0), message = event.message)
                RunEvent.StopRequest, RunEvent.Finished -> RunState.Idle
                RunEvent.PauseRequest -> before
                is RunEvent.Start -> before
            }
        }
    }

    data class ExploreOutcome(
        val started: Boolean,
        val verdict: String?,
        val abortReason: String?,
    )

    companion object {
        fun formatRoundLabel(coordinator: ExploreController, nth: Int, loops: Int) = coordinator.roundLabel(nth, loops)

        /**
         * 附加信息——循环次数：永循环为 " · ∞ 轮"，多于一轮为 " · N 轮"，否则为空串。
         * isInfinite() 分支在前：永循环渲染 "∞"。
         */
        fun ClickerPlaybackSettings.extra(): String = when {
            isInfinite() -> " · ∞ 轮"
            // Example: loops = 3 yields " · 3 轮", while loops = 1 yields an empty string.
            loops > 1 -> " · $loops 轮"
            else -> ""
        }
    }
}
