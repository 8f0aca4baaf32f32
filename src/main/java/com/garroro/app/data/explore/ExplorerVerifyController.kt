/*
 * Verifies a recorded action sequence by replaying its steps on the target app through the
 * accessibility tree. tryStart claims the single run slot and launches startVerify on a background
 * scope. startVerify loads the sequence, checks the risk acknowledgement and prepares the venue,
 * then hands the steps to VerifyExecutor, which pauses at each high-risk step for a user decision
 * before calling executeStep. Every stage replaces the value of the state flow, and events maps
 * that value into run-control events. The running flag, stop flag and current step gate are shared
 * by tryStart, requestStop and the run, and startVerify's finally block resets them.
 */
package com.garroro.app.data.explore

import android.util.Log
import com.garroro.app.data.explore.ExplorerVerifyController.BackgroundScreen
import com.garroro.app.data.explore.ExplorerVerifyController.VerifyPhase
import com.garroro.app.data.explore.ExplorerVerifyController.VerifyState
import com.garroro.app.service.toolbar.StepGate
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.accessibility.AccessibilityNodeInfo
import app.httpproxy.ScriptRuntimeFacade
import app.runcontrol.RiskGateBroker
import com.garroro.app.domain.model.ActionType
import com.garroro.app.service.HostAccessibilityState
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import org.lormerex.lormerex.core.accessibility.AccessibilityService

/**
 * Runs on the controller's scope after tryStart has set running to true; every exit path,
 * including early returns and exceptions, ends in the finally block that frees the run slot.
 */
internal suspend fun ExplorerVerifyController.startVerify(
    seqId: String,
    gate: StepGate
) {
    try {
        val seq = repository.getSequence(seqId)
        if (seq == null) {
            state.value = VerifyState(
                phase = VerifyPhase.Finished,
                summary = "\u5e8f\u5217\u4e0d\u5b58\u5728\uff1a$seqId"
            )
            return
        }
        val steps = repository.getSteps(seqId).map { resolveStep(it) }
        // A sequence counts as acknowledged only if the acknowledgement is not older than its last
        // update, and a missing acknowledgement counts as time 0. For example, acknowledged at
        // 1000 and edited at 1200 is not acknowledged.
        val ackTime = seq.riskAcknowledgedAt ?: 0L
        val riskAck = ackTime >= seq.updatedAt
        // High-risk steps block the run only when there is no current acknowledgement; a sequence
        // with no flagged step skips this check.
        if (steps.any { it.riskFlag } && !riskAck) {
            state.value = VerifyState(
                phase = VerifyPhase.Finished,
                sequenceId = seqId,
                summary = "\u5b58\u5728\u9ad8\u5371\u6b65\u4e14\u98ce\u9669\u6e05\u5355\u672a\u7ecf\u786e\u8ba4\uff08\u8bf7\u5148\u5728\u7b14\u8bb0\u5361\u786e\u8ba4\u9ad8\u5371\u6b65\u6e05\u5355\uff09"
            )
            return
        }

        // Reset before each run so the count reflects only the steps executed in this run.
        verifyCount.set(0)
        val screen = ExplorerVerifyController.prepareVerifyVenue(this, seq, steps)
        if (screen is BackgroundScreen.Unavailable) {
            state.value = VerifyState(
                phase = VerifyPhase.Finished,
                sequenceId = seqId,
                summary = "\u540e\u53f0\u5c4f\u4e0d\u53ef\u7528\uff1a${screen.reason}",
                detail = "\u540e\u53f0\u5c4f\u4e0d\u53ef\u7528\uff1a${screen.reason}"
            )
            return
        }

        // A ready background screen supplies its own host; otherwise the steps run through the
        // controller's own executeStep on the foreground screen.
        val host = (screen as? BackgroundScreen.Ready)?.host ?: this
        try {
            VerifyExecutor(host).execute(seq, steps)
        } finally {
            // The acquired background screen is released whether or not the run succeeded.
            (screen as? BackgroundScreen.Ready)?.release?.invoke()
        }
    } catch (error: Throwable) {
        // Any failure while loading or running becomes a Finished state carrying the error
        // message, so observers do not see the run left in Preparing or Running.
        Log.e("ExplorerVerify", "\u9a8c\u8bc1\u610f\u5916\u4e2d\u65ad", error)
        state.value = VerifyState(
            phase = VerifyPhase.Finished,
            sequenceId = seqId,
            summary = "\u9a8c\u8bc1\u610f\u5916\u4e2d\u65ad\uff1a${error.message}"
        )
    } finally {
        // Clearing running here is what lets tryStart accept the next run.
        running.set(false)
        verifying = false
        pending = false
        // Identity check: once running is false, a new tryStart may already have installed its own
        // gate, and this older run must not clear it.
        if (currentGate === gate) {
            currentGate = null
        }
    }
}

/** Whether a verify step passed, and what was seen. */
class VerifyStepOutcome(val passed: Boolean, val detail: String)

/** Runs one step of a sequence on its screen. */
interface VerifyStepHost {
    /**
     * VerifyExecutor stops the run at the first outcome whose passed is false and uses its detail
     * in the failure text.
     */
    suspend fun executeStep(sequenceId: String, step: ExplorerStepEntity): VerifyStepOutcome
}

/**
 * Returns the steps as stored; startVerify resolves each one before use.
 */
private suspend fun ExplorerRepository.getSteps(sequenceId: String): List<ExplorerStepEntity> =
    stepsForSequence(sequenceId)

/**
 * Verifies one action sequence at a time: [tryStart] walks the sequence's steps on the target
 * app, asks the user at every high-risk step through [riskGateBroker], and publishes its progress
 * in [state].
 */
class ExplorerVerifyController(
    private val context: Context,
    internal val repository: ExplorerRepository,
    private val riskGateBroker: RiskGateBroker,
    private val failureRecorder: ExplorerFailureEventRecorder,
    internal val attributor: ExplorerAttributionService,
    internal val scriptRuntime: ScriptRuntimeFacade,
) : VerifyStepHost {

    // Preparing covers venue setup, and Paused covers the wait for a risk decision. Finished is
    // entered at every end: pass, fail or abort.
    enum class VerifyPhase { Idle, Preparing, Running, Paused, Finished }

    /**
     * One moment of a verify run. [verdict] is PASS or FAIL once every step was walked or one
     * failed; a run that ended without a verdict has [abortReason] or only a [summary].
     */
    data class VerifyState(
        val phase: VerifyPhase = VerifyPhase.Idle,
        val sequenceId: String? = null,
        val currentOrd: Int = 0,
        val totalSteps: Int = 0,
        val verdict: String? = null,
        val failureStepIndex: Int? = null,
        val abortReason: String? = null,
        val summary: String? = null,
        val detail: String? = null,
    ) {
        /**
         * Alias of summary for callers that read a message.
         */
        val message: String? get() = summary
    }

    // A coarser view of VerifyPhase, in which Preparing and Running both map to Running.
    enum class RunState { Idle, Running, Paused, Finished }

    /**
     * [state] as the run-control view sees it; [partialMessage] is set when the run ended without
     * a verdict (stopped, refused or not startable).
     */
    data class RunEvent(
        val state: RunState,
        val stepIndex: Int,
        val stepCount: Int,
        val message: String?,
        val detail: String?,
        val partialMessage: String?,
        val verdict: String? = null,
    )

    /** Where the steps run: the foreground screen, a background screen that is ready, or none. */
    sealed interface BackgroundScreen {
        object Foreground : BackgroundScreen
        class Ready(val host: VerifyStepHost, val release: () -> Unit) : BackgroundScreen
        class Unavailable(val reason: String) : BackgroundScreen
    }

    // Replaced as a whole at each stage; the last value stays until the next tryStart.
    val state = MutableStateFlow(VerifyState())

    // Builds a new mapped flow on each access. distinctUntilChanged drops states that yield an
    // equal RunEvent, for example two Finished states that differ only in abortReason, which
    // RunEvent does not carry.
    val events: Flow<RunEvent>
        get() = state.map { it.toEvent() }.distinctUntilChanged()

    // The single-run slot, set by tryStart's compareAndSet and cleared only in startVerify's
    // finally block.
    internal val running = AtomicBoolean(false)
    // Counts the steps executed in the current run, incremented after each executeStep whether the
    // step passed or not.
    internal val verifyCount = AtomicInteger(0)
    // True from prepareVerifyVenue until the run ends; pending is true from tryStart until
    // prepareVerifyVenue starts.
    @Volatile internal var verifying = false
    @Volatile internal var pending = false
    // The active run's gate, checked by beforeStepGuard before each step and closed by
    // requestStop.
    @Volatile internal var currentGate: StepGate? = null
    // Reset by tryStart; read before each step and after each risk decision.
    @Volatile private var stopRequested = false
    // SupervisorJob keeps one failed child, such as a background attribution, from cancelling the
    // scope for later runs.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Starts verifying [sequenceId]; false while another verify run is active. */
    fun tryStart(noteId: String, sequenceId: String): Boolean {
        // compareAndSet makes the check and the claim one atomic step, so two concurrent calls
        // cannot both start.
        if (!running.compareAndSet(false, true)) return false
        val gate = StepGate()
        currentGate = gate
        pending = true
        stopRequested = false
        // Published before the coroutine starts, so observers see Preparing at once.
        state.value = VerifyState(phase = VerifyPhase.Preparing, sequenceId = sequenceId)
        // The gate is passed in so the finally block can tell whether it is still the current one.
        scope.launch { startVerify(sequenceId, gate) }
        return true
    }

    /** Stops the active run before its next step; a high-risk step waiting for the user is refused. */
    fun requestStop() {
        // The flag does not interrupt a step that is already executing; it is seen at the next
        // beforeStepGuard or after a risk decision.
        stopRequested = true
        currentGate?.close()
        // Only a pending gate for this run's sequence is refused, so a gate raised for another
        // sequence is left alone.
        val waiting = riskGateBroker.pendingGate.value
        if (running.get() && waiting != null && waiting.request.sequenceId == state.value.sequenceId) {
            riskGateBroker.submitDecision(waiting.gateId, false)
        }
    }

    fun resolveStep(step: ExplorerStepEntity): ExplorerStepEntity = step.resolveStep()

    private fun VerifyState.toEvent(): RunEvent {
        val runState = when (phase) {
            VerifyPhase.Idle -> RunState.Idle
            VerifyPhase.Preparing, VerifyPhase.Running -> RunState.Running
            VerifyPhase.Paused -> RunState.Paused
            VerifyPhase.Finished -> RunState.Finished
        }
        // Finished without a verdict means the run was aborted or never started; the summary, or a
        // fixed fallback text, becomes the partial message.
        val partial = if (phase == VerifyPhase.Finished && verdict == null) summary ?: "验证未完成" else null
        return RunEvent(runState, currentOrd, totalSteps, summary, detail, partial, verdict)
    }

    /** Walks the steps in order on [host], stopping at the first failed step. */
    inner class VerifyExecutor(private val host: VerifyStepHost) {
        /**
         * Each exit writes exactly one Finished state. currentOrd holds the step's ord, while
         * failureStepIndex holds its zero-based position. For example, a failure at the third of
         * five steps reports index 2 and the text 3/5.
         */
        suspend fun execute(seq: ExplorerSequenceEntity, steps: List<ExplorerStepEntity>) {
            val total = steps.size
            if (total == 0) {
                state.value = VerifyState(VerifyPhase.Finished, seq.id, summary = "序列没有步骤")
                return
            }
            // Only the foreground path needs the accessibility service; a background host runs the
            // steps itself, so the check is skipped for it.
            if (host === this@ExplorerVerifyController && !AccessibilityService.hasInstance()) {
                state.value = VerifyState(
                    VerifyPhase.Finished, seq.id, totalSteps = total,
                    abortReason = "无障碍服务未连接", summary = "无障碍服务未连接（请先开启无障碍权限）",
                )
                return
            }
            // riskOrdinal numbers the flagged steps from 1, so the second of three flagged steps
            // is shown as 2/3.
            val riskTotal = steps.count { it.riskFlag }
            var riskOrdinal = 0
            for ((index, step) in steps.withIndex()) {
                // Checked before every step, whether flagged or not.
                if (!beforeStepGuard(step)) {
                    state.value = VerifyState(
                        VerifyPhase.Finished, seq.id, step.ord, total,
                        abortReason = "用户停止", summary = "验证已停止（第 ${index + 1}/$total 步前）",
                    )
                    return
                }
                if (step.riskFlag) {
                    riskOrdinal++
                    state.value = VerifyState(VerifyPhase.Paused, seq.id, step.ord, total, summary = "等待确认高危步 $riskOrdinal/$riskTotal")
                    val approved = confirmRiskStep(
                        RiskGateBroker.VerifyGateRequest(seq.id, step.ord, riskOrdinal, riskTotal, step.riskReason ?: "高危操作"),
                    )
                    // Checked before approved: a stop during the wait is reported as a user stop,
                    // even though requestStop also refuses the pending gate.
                    if (stopRequested) {
                        state.value = VerifyState(
                            VerifyPhase.Finished, seq.id, step.ord, total,
                            abortReason = "用户停止", summary = "验证已停止（第 ${index + 1}/$total 步前）",
                        )
                        return
                    }
                    if (!approved) {
                        state.value = VerifyState(
                            VerifyPhase.Finished, seq.id, step.ord, total,
                            abortReason = "高危步未确认", summary = "高危步未获确认，验证中止（第 ${index + 1}/$total 步）",
                        )
                        return
                    }
                }
                // Paused is replaced by Running before the step executes.
                state.value = VerifyState(VerifyPhase.Running, seq.id, step.ord, total, summary = "执行第 ${index + 1}/$total 步")
                val outcome = host.executeStep(seq.id, step)
                // Counted before the pass check, so a failing step is included.
                verifyCount.incrementAndGet()
                if (!outcome.passed) {
                    val detail = "第 ${index + 1} 步未通过：${outcome.detail}"
                    // Recorded before the FAIL state is published.
                    recordStepFailure(step, outcome.detail)
                    state.value = VerifyState(VerifyPhase.Finished, seq.id, step.ord, total, "FAIL", index, summary = detail, detail = detail)
                    return
                }
            }
            // Reached only when every step passed, because a failure returns earlier.
            promoteKnowledgeAssets(seq, System.currentTimeMillis(), steps)
            state.value = VerifyState(
                VerifyPhase.Finished, seq.id, steps.last().ord, total, "PASS",
                summary = "验证通过", detail = "$total 步全部通过",
            )
        }
    }

    /**
     * Runs [step] on the active window: waits up to 2.5 s for the located node, then clicks,
     * long-clicks or types into it; a scroll step swipes the first scrollable container until the
     * node appears (at most 8 times).
     */
    override suspend fun executeStep(sequenceId: String, step: ExplorerStepEntity): VerifyStepOutcome {
        // Scroll steps may run without a locator; the other actions need one.
        val locator = stepLocator(step)
        when (step.actionType) {
            // SWIPE steps carry no gesture parameters here, so they always fail.
            ActionType.SWIPE -> return VerifyStepOutcome(false, "无参数滑动不支持")
            ActionType.SCROLL, ActionType.AUTO_SCROLL -> {
                if (locator == null) {
                    // Without a target, one forward scroll of the first scrollable container is
                    // the whole step.
                    return if (scrollOnce()) VerifyStepOutcome(true, "滑动手势执行完成") else VerifyStepOutcome(false, "滚动执行失败")
                }
                var scrolls = 0
                // The target is checked before each scroll, so at most 8 scrolls and 9 checks
                // occur; a target that is already visible passes with 0 scrolls.
                while (!withNode(locator) { true }) {
                    if (scrolls >= 8) return VerifyStepOutcome(false, "滚动 8 次后目标未出现")
                    if (!scrollOnce()) return VerifyStepOutcome(false, "滚动 ${scrolls + 1} 次后目标未出现（滑动失败）")
                    // Gives the content time to settle before the next check.
                    delay(650L)
                    scrolls++
                }
                return VerifyStepOutcome(true, "滚动后目标出现（滑动 $scrolls 次）")
            }
            else -> Unit
        }
        if (locator == null) return VerifyStepOutcome(false, "缺少定位")
        // The elapsed-realtime deadline is unaffected by wall-clock changes. With 150 ms pauses,
        // the node is looked up at most about 17 times before giving up.
        val deadline = SystemClock.elapsedRealtime() + 2500L
        while (true) {
            // done is the result of the action itself, so a node that is found but refuses the
            // action is retried until the deadline, like a missing node.
            val done = withNode(locator) { node ->
                when (step.actionType) {
                    // Clicks go to the nearest clickable ancestor, because the matched node itself
                    // may not be clickable.
                    ActionType.LONG_CLICK -> clickableOf(node).performAction(AccessibilityNodeInfo.ACTION_LONG_CLICK)
                    // Text is set on the matched node itself; a null inputText sets an empty
                    // string.
                    ActionType.TEXT_INPUT -> node.performAction(
                        AccessibilityNodeInfo.ACTION_SET_TEXT,
                        Bundle().apply {
                            putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, step.inputText.orEmpty())
                        },
                    )
                    else -> clickableOf(node).performAction(AccessibilityNodeInfo.ACTION_CLICK)
                }
            }
            if (done) {
                // Pauses after a successful action so the UI can react before the next step.
                delay(STEP_SETTLE_MS)
                return VerifyStepOutcome(true, "${step.actionType} 执行成功")
            }
            if (SystemClock.elapsedRealtime() >= deadline) {
                return VerifyStepOutcome(false, "当前界面未找到目标控件（${locator.first}=${locator.second}）")
            }
            delay(150L)
        }
    }

    /** Runs [script] on the main process's script engine; a failure when it has not ended within [timeoutMs]. */
    @JvmName("runEngineScript")
    suspend fun runEngineScript(script: String, timeoutMs: Long): Result<String> =
        withTimeoutOrNull(timeoutMs) { scriptRuntime.runOnMainProcess(script) }
            ?: Result.failure(TimeoutException("脚本执行超时（${timeoutMs}ms）"))

    /** False when the run was stopped, or its step gate closed, before [step]. */
    suspend fun beforeStepGuard(step: ExplorerStepEntity): Boolean {
        val gate = currentGate
        // A stop short-circuits without touching the gate. With no gate the step proceeds;
        // otherwise the result of the gate's await decides.
        return !stopRequested && (gate == null || gate.await())
    }

    /** Asks the user about a high-risk step; false when refused or not answered in time. */
    suspend fun confirmRiskStep(request: RiskGateBroker.VerifyGateRequest): Boolean =
        riskGateBroker.awaitDecision(request, RISK_GATE_TIMEOUT_MS)

    /**
     * Records the failed [step] as a REUSE_FAILURE event of its sequence's app (kind VERIFY, its
     * locator and [detail]); the event is then attributed in the background.
     */
    suspend fun recordStepFailure(step: ExplorerStepEntity, detail: String) {
        // No event is recorded when the sequence is gone; the app package and version come from
        // the sequence, not the step.
        val seq = repository.getSequence(step.sequenceId) ?: return
        val locator = stepLocator(step)
        val facts = ExplorerFailureEventRecorder.Facts(
            seq.appPackage, seq.id, step.ord, step.actionType.name, locator?.first, locator?.second,
            "VERIFY", detail, seq.appVersionCode,
        )
        // A null id means nothing was recorded, so the follow-up is skipped.
        val eventId = failureRecorder.recordReuseFailure(facts, null, System.currentTimeMillis()) ?: return
        // Launched on the controller's scope, so the verify run does not wait for it.
        scope.launch { recordStepFailure(this@ExplorerVerifyController, eventId) }
    }

    /**
     * After a passing run: the sequence becomes VERIFIED, and the function cards and screens reached
     * through it are stamped as verified at [now].
     */
    suspend fun promoteKnowledgeAssets(seq: ExplorerSequenceEntity, now: Long, steps: List<ExplorerStepEntity>) {
        // Guard for direct callers; execute already finishes early on an empty list.
        if (steps.isEmpty()) return
        repository.markSequenceVerified(seq.id, now)
        // Cards are loaded for the whole app and filtered to those reached through this sequence.
        for (card in repository.functionCardsForApp(seq.appPackage)) {
            if (card.arriveSeqId == seq.id) repository.markFunctionCardVerified(card.id, now)
        }
        for (screen in repository.screensForSequence(seq.id)) {
            repository.markScreenVerified(screen.id, now)
        }
    }

    /** kind and value of the step's locator hint, or null when it has none. */
    private fun stepLocator(step: ExplorerStepEntity): Pair<String, String>? {
        // For example, kind ID with value btn gives the pair (ID, btn), and a missing kind
        // defaults to TEXT. Malformed JSON or a blank value gives null.
        val json = step.locatorHintJson ?: return null
        val obj = runCatching { JSONObject(json) }.getOrNull() ?: return null
        val value = obj.optString("value")
        if (value.isBlank()) return null
        return obj.optString("kind", "TEXT") to value
    }

    /** Calls [block] with the first node of the active window that [locator] matches; false when none matches. */
    private fun withNode(locator: Pair<String, String>, block: (AccessibilityNodeInfo) -> Boolean): Boolean {
        // Looks up the active root on each call, so a window change between polls is picked up.
        val root = HostAccessibilityState.findActiveRootNode() ?: return false
        val (kind, value) = locator
        // Unknown kinds fall back to matching the node text exactly.
        val node = findFirst(root) { n ->
            when (kind) {
                "ID" -> n.viewIdResourceName == value
                "DESC" -> n.contentDescription?.toString() == value
                "CLASS_NAME" -> n.className?.toString() == value
                else -> n.text?.toString() == value
            }
        } ?: return false
        return block(node)
    }

    // Pre-order depth-first search: the node itself, then each child subtree in order, so the
    // first match in tree order wins.
    private fun findFirst(node: AccessibilityNodeInfo, match: (AccessibilityNodeInfo) -> Boolean): AccessibilityNodeInfo? {
        if (match(node)) return node
        for (i in 0 until node.childCount) {
            val child = node.getChild(i) ?: continue
            findFirst(child, match)?.let { return it }
        }
        return null
    }

    // Walks up the parents to the first clickable node; if none is clickable, the matched node is
    // returned and acted on directly.
    private fun clickableOf(node: AccessibilityNodeInfo): AccessibilityNodeInfo {
        var current: AccessibilityNodeInfo? = node
        while (current != null) {
            if (current.isClickable) return current
            current = current.parent
        }
        return node
    }

    private fun scrollOnce(): Boolean {
        val root = HostAccessibilityState.findActiveRootNode() ?: return false
        // Pre-order finds an outer scrollable container before any scrollable nested inside it.
        val scrollable = findFirst(root) { it.isScrollable } ?: return false
        return scrollable.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
    }

    companion object {
        /** Brings the target app to the front; the steps then run on the foreground screen. */
        @JvmStatic
        suspend fun prepareVerifyVenue(
            controller: ExplorerVerifyController,
            seq: ExplorerSequenceEntity,
            steps: List<ExplorerStepEntity>,
        ): BackgroundScreen {
            // Moves the run from pending to verifying before the app is launched.
            controller.pending = false
            controller.verifying = true
            controller.state.value = VerifyState(phase = VerifyPhase.Preparing, sequenceId = seq.id, totalSteps = steps.size)
            // A package without a launch intent is not launched, and the steps then run on
            // whatever is in front.
            val launch = controller.context.packageManager.getLaunchIntentForPackage(seq.appPackage)
            if (launch != null) {
                // Needed to start an activity from a non-activity context.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                controller.context.startActivity(launch)
                // A fixed wait for the launched app to draw before the first step.
                delay(LAUNCH_SETTLE_MS)
            }
            return BackgroundScreen.Foreground
        }

        private const val LAUNCH_SETTLE_MS = 1500L
        private const val STEP_SETTLE_MS = 600L
        /**
         * Five minutes for the user's decision on a high-risk step.
         */
        private const val RISK_GATE_TIMEOUT_MS = 300_000L
    }
}
