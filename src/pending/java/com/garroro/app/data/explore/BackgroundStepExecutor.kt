package com.garroro.app.data.explore

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import com.garroro.app.data.explore.BackgroundDisplayManager.DisplaySession
import com.garroro.app.data.explore.ExploreDecisionRules.Decision
import com.garroro.app.data.explore.ExploreDecisionRules.DecisionState
import com.garroro.app.data.explore.ExplorerVerifyOrchestrator.Availability
import com.garroro.app.data.explore.ExplorerVerifyOrchestrator.DisplayPort
import com.garroro.app.data.explore.ExplorerVerifyOrchestrator.Listener
import com.garroro.app.data.explore.ExplorerVerifyOrchestrator.MatchResult
import com.garroro.app.data.explore.ExplorerVerifyOrchestrator.ProbeKind
import com.garroro.app.data.explore.ExplorerVerifyOrchestrator.StepResult
import com.garroro.app.data.explore.ExplorerVerifyOrchestrator.WindowSpec
import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.UserAction
import com.garroro.app.service.PlaybackActionExecutor
import app.di.InjectedApplication
import egress.EgressLogger
import kotlinx.coroutines.delay
import logs.LogUtil
import org.lormerex.lormerex.core.accessibility.AccessibilityService
import app.data.mcp.ActionAdapter
import virtualdisplay.VirtualDisplayHelper

/**
 * 后台屏自动核验端口 [DisplayPort] 的生产实现。
 */
class BackgroundStepExecutor(
    private val controller: ExplorerVerifyController,
    private val session: DisplaySession,
    private val context: InjectedApplication,
    private val popupGuard: PopupGuard,
    private val windowCapturer: AccessibilityTreeDumper
) : DisplayPort {

    override suspend fun saveRun(run: ExplorerVerifyRunEntity) = controller.runStore.preRecordRun(run)

    override suspend fun updateRun(run: ExplorerVerifyRunEntity) = controller.finalizeRun(run)

    override suspend fun executeStep(sequenceId: String, step: UserAction) =
        controller.executeStep(sequenceId, step)

    override val locator: Locator = Locator()

    override suspend fun ensureConnected(): Boolean = controller.ensureConnected()

    /**
     * Readiness depends only on the session lease. target and stepId are not consulted.
     */
    override suspend fun isReady(target: String, stepId: String): Boolean = session.isCurrent()

    override suspend fun connectionState(targetAdapter: ProbeKind) =
        controller.connectionState(targetAdapter)

    override suspend fun prepareWindow(spec: WindowSpec) {
        // 抓取后台屏窗口结构失败时按无快照处理
        val windowDump = runCatching { windowCapturer.dump(session.displayId) }.getOrNull()
        controller.prepareWindow(spec, windowDump)
    }

    override suspend fun checkAvailability(sequence: ExplorerSequenceEntity): Availability {
        // The checks run in order: service, session, package, then keyguard. The first failure is
        // the reason returned.
        if (!AccessibilityService.hasInstance()) {
            return Availability(false, "无障碍服务未连接（请先开启无障碍权限）")
        }
        if (!session.isCurrent()) {
            // The specific lost reason is preferred over the generic lease message.
            return Availability(false, locator.getDisconnectReason() ?: "后台屏不可用（租约已变化）")
        }
        val packageInfo = try {
            context.packageManager.getPackageInfo(sequence.appPackage, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return Availability(false, "目标应用未安装：" + sequence.appPackage)
        }
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        // A locked device is refused rather than woken.
        if (km?.isKeyguardLocked == true) {
            return Availability(false, "设备锁屏，已诚实拒绝（不自动唤醒）")
        }
        // Only a successful check carries the target app's version code and the SDK level.
        return Availability(true, null, packageInfo.longVersionCode, Build.VERSION.SDK_INT)
    }

    override suspend fun recordEvent(family: String, actor: String, before: String, after: String) =
        controller.recordEvent(family, actor, before, after)

    override fun registerListener(listener: Listener) { controller.registerListener(listener) }

    override suspend fun updateStepStatus(sequenceId: String, status: String) =
        controller.updateStepStatus(sequenceId, status)

    override suspend fun openWindow(sequenceId: String, destPriority: Int, resolvedBy: String?, detail: String?) =
        controller.openWindow(sequenceId, destPriority, resolvedBy, detail)

    override suspend fun runAction(action: UserAction) = PlaybackActionExecutor.executeAction(action)

    override suspend fun reportResult(
        sequenceId: String,
        stepId: String,
        attempts: Long,
        stepFrom: Long?,
        runId: Int?
    ) = controller.reportResult(sequenceId, stepId, attempts, stepFrom, runId)

    override suspend fun dismissPopupsBeforeStep(target: String) {
        // Errors from popup handling are logged and swallowed, so the step still runs.
        val result = runCatching {
            popupGuard.guard(
                target,
                VenueLookupCallable(popupGuard, session.displayId),
                PopupGuardClearContinuation(BackgroundPopupCheck(this@BackgroundStepExecutor, null), null)
            )
        }.getOrElse { t ->
            EgressLogger.e("后台屏弹窗处置异常：", t.javaClass.simpleName, ": ", t.message, "VirtualBgVerify")
            return
        }
        if (result.closedLayers > 0) {
            Log.i("VirtualBgVerify", "后台屏步骤前弹窗处置：关闭 ${result.closedLayers} 层弹窗")
        }
        // An unfinished dismissal is only logged and does not block the step.
        result.error?.let { LogUtil.b(Log.w("VirtualBgVerify", "后台屏步骤前弹窗处置未完成：$it")) }
    }

    override suspend fun getStatus(): Int? =
        controller.getStatus()

    override suspend fun waitFor(sequenceId: String, timeoutMs: Long) =
        controller.waitFor(sequenceId, timeoutMs)

    inner class Locator : ExplorerVerifyOrchestrator.Locator {

        fun matchResult(
            kind: String,
            value: String,
            passed: Boolean
        ): MatchResult = MatchResult(
            passed = passed,
            detail = if (passed) "命中" else "kind=$kind value=$value actual=未命中"
        )

        fun unsupportedLocator(step: ExplorerStepEntity): StepResult {
            val resolved = LocatorResolver.resolve(step)
            val detail = if (resolved == null) "缺少定位" else "定位表达式不可在后台屏执行：" + resolved.kind
            // A missing or unsupported locator fails at LOW without touching the display.
            return StepResult("LOW", detail, emptyList(), false)
        }

        fun getDisconnectReason(): String? {
            if (session.isCurrent()) return null
            // A session with no lost reason was released rather than lost.
            val reason = session.lostReason ?: return "后台屏租约已变化（屏已释放）"
            return when (reason) {
                VirtualDisplayHelper.LostReason.WIRELESS_LOST      -> "后台屏已丢失"
                VirtualDisplayHelper.LostReason.ADB_DISCONNECTED   -> "无线调试连接已断开"
                VirtualDisplayHelper.LostReason.HELPER_UNHEALTHY   -> "后台屏助手无响应"
                VirtualDisplayHelper.LostReason.DEVICE_REBOOT      -> "设备已重启"
                VirtualDisplayHelper.LostReason.USER_CLOSED        -> "用户关闭了后台屏"
                VirtualDisplayHelper.LostReason.WIRELESS_DEBUG_OFF -> "无线调试已关闭"
                VirtualDisplayHelper.LostReason.NOT_CONFIGURED     -> "后台屏未配置"
                VirtualDisplayHelper.LostReason.PROVISION_FAILED   -> "后台屏建屏失败"
                VirtualDisplayHelper.LostReason.INJECTION_FAILED   -> "后台屏注入失败"
                VirtualDisplayHelper.LostReason.EXECUTION_FAILED   -> "后台屏执行失败"
                VirtualDisplayHelper.LostReason.INTERNAL_ERROR     -> "后台屏异常"
                else -> "后台屏异常（${reason.name}）"
            }.let { prefix -> "后台屏已断开：$prefix" }
        }

        suspend fun waitForTarget(selector: DisplaySelector): Boolean {
            // The loop polls every 150 ms for up to 2500 ms, and the last sleep is trimmed to the
            // time remaining. It returns false as soon as the session stops being current.
            val deadline = SystemClock.elapsedRealtime() + 2500L
            while (session.isCurrent()) {
                if (session.waitForNode(selector)) return true
                val remaining = deadline - SystemClock.elapsedRealtime()
                if (remaining <= 0) return false
                delay(minOf(150L, remaining))
            }
            return false
        }

        fun captureNode(selector: DisplaySelector): DisplaySnapshot? {
            // Returning null, rather than a snapshot with exists = false, keeps an inactive
            // display from being read as the target disappearing.
            if (!session.isActive() || !DisplaySession.isSupported()) return null
            val adapter = session.adapter
            val root = adapter.getWindowRoot(session.displayId) ?: return null
            return try {
                val packageName = root.packageName?.toString()
                // Text and desc queries resolve to the nearest clickable ancestor. Other usable
                // selectors use predicate matching.
                val node: AccessibilityNodeInfo? = if (NodeFinder.isTextOrDescQuery(selector)) {
                    adapter.findClickableAncestor(root, selector)
                } else if (selector.isUsable()) {
                    NodeFinder.findNodeByPredicate(root, ActionAdapter(adapter, selector, 2))
                } else {
                    null
                }
                if (node == null) {
                    DisplaySnapshot(false, packageName, null, null, null, null, null, null)
                } else {
                    // The matched node is recycled once its detail is copied. The root is recycled
                    // in the outer finally, even when matching throws.
                    try {
                        NodeFinder.toNodeDetail(node, packageName)
                    } finally {
                        node.recycle()
                    }
                }
            } finally {
                root.recycle()
            }
        }

        suspend fun verifyTapStep(step: ExplorerStepEntity): StepResult {
            val selector = LocatorResolver.resolve(step)
                ?.let { DisplaySelector(it.kind, it.value, it.fuzziness) }
                ?.takeIf { it.isUsable() }
                ?: return unsupportedLocator(step)
            if (!session.isCurrent()) return unavailableResult()
            if (!checkTarget(selector, longClick = false)) {
                // A lost display takes precedence over "target not found", so a disconnect is not
                // reported as a sequence mismatch.
                return if (getDisconnectReason() != null) unavailableResult()
                else StepResult("HIGH", "当前界面未找到目标控件（操作序列与当前界面不一致，置信度不足）", emptyList(), false)
            }
            val snapshots = ArrayList<DisplaySnapshot>(2)
            // After the click, two captures are taken 70 ms apart. Either one may be missing if
            // the display is unavailable.
            captureNode(selector)?.let { snapshots += it }
            delay(70L)
            captureNode(selector)?.let { snapshots += it }

            // 点击后两次快照之间的漂移
            val latest = snapshots.lastOrNull()
            val drift: List<String> = if (latest == null) {
                emptyList()
            } else {
                val changes = ArrayList<String>(2)
                if (!latest.exists) {
                    changes.add("目标消失")
                } else if (snapshots.size >= 2) {
                    val first = snapshots.first()
                    val last = snapshots.last()
                    // Text and desc are compared even when null. Checked and selected count only
                    // when both snapshots report them.
                    if (first.text != last.text) changes.add("后置漂移: text")
                    if (first.desc != last.desc) changes.add("后置漂移: desc")
                    if (first.checked != null && last.checked != null && first.checked != last.checked) {
                        changes.add("后置漂移: checked")
                    }
                    if (first.selected != null && last.selected != null && first.selected != last.selected) {
                        changes.add("后置漂移: selected")
                    }
                }
                changes
            }
            // A drift result passes without settle checks. It is HIGH when the target is gone or
            // when two or more fields drifted, e.g. text and desc both changed. A single drifted
            // field is MEDIUM.
            val partial: DecisionState = when {
                drift.isNotEmpty() -> {
                    val confidence = if (drift.any { it.contains("页面变化", false) || it.contains("目标消失", false) } ||
                        drift.size >= 2
                    ) "HIGH" else "MEDIUM"
                    DecisionState.Decided(Decision(confidence, "自动验证通过", drift, true))
                }
                // Both post-click captures returned null, so there is nothing to compare against.
                latest == null -> DecisionState.Decided(Decision("MEDIUM", "自动验证未取到后置快照", emptyList(), false))
                else -> DecisionState.NeedsSettled(snapshots.first())
            }
            when (partial) {
                is DecisionState.Decided -> {
                    val decision = partial.decision
                    return StepResult(decision.confidence, decision.reason, decision.evidences, decision.passed)
                }
                is DecisionState.NeedsSettled -> {
                    val baseline = partial.baseline
                    // 按既定时间点复查控件，与基线比对状态与内容
                    var observedAt = 0L
                    // The settle delays are offsets from the start of this loop, so each wait is
                    // only the gap since the previous check. For example, offsets 100 and 300 wait
                    // 100 ms and then 200 ms. observedAt advances even when a capture is skipped,
                    // so later checks stay on schedule.
                    for (offset in ExploreDecisionRules.SETTLE_DELAYS_MS) {
                        delay((offset - observedAt).coerceAtLeast(0L))
                        observedAt = offset
                        // A null capture means the display or its window root was unavailable, not
                        // that the target vanished. That time point is skipped rather than failing
                        // the step.
                        val observed = captureNode(selector) ?: continue
                        val reasons: List<String> = if (!observed.exists) {
                            listOf("目标消失")
                        } else {
                            val changes = ArrayList<String>(4)
                            val basePackage = baseline.packageName
                            // The package is compared only when both values are non-blank, so a
                            // missing package name never counts as a page change.
                            if (basePackage != null && !basePackage.isBlank()) {
                                val observedPackage = observed.packageName
                                if (observedPackage != null && !observedPackage.isBlank() && basePackage != observedPackage) {
                                    changes.add("页面变化: package")
                                }
                            }
                            if (baseline.checked != null && observed.checked != null && baseline.checked != observed.checked) {
                                changes.add("状态变化: checked")
                            }
                            if (baseline.selected != null && observed.selected != null && baseline.selected != observed.selected) {
                                changes.add("状态变化: selected")
                            }
                            if (baseline.enabled != null && observed.enabled != null && baseline.enabled != observed.enabled) {
                                changes.add("状态变化: enabled")
                            }
                            if (baseline.clickable != null && observed.clickable != null && baseline.clickable != observed.clickable) {
                                changes.add("状态变化: clickable")
                            }
                            if (baseline.text != observed.text) changes.add("内容变化: text")
                            if (baseline.desc != observed.desc) changes.add("内容变化: desc")
                            changes
                        }
                        if (reasons.isNotEmpty()) {
                            // A package change or a vanished target is strong evidence and gives
                            // HIGH. Changes in state or content alone give MEDIUM.
                            val confidence = if (reasons.any { it.contains("页面变化", false) || it == "目标消失" }) "HIGH" else "MEDIUM"
                            return StepResult(confidence, "自动验证通过", reasons, true)
                        }
                    }
                }
            }
            // This is reached only when no settle check saw a change. A target that is still
            // clickable is a weak pass at LOW. Otherwise the step fails at MEDIUM.
            val last = snapshots.lastOrNull()
            val settled = if (last != null && last.exists && last.clickable == true) {
                Decision("LOW", "自动验证通过（弱证据）", listOf("点击执行成功，控件仍可交互"), true)
            } else {
                Decision("MEDIUM", "未观察到可证实的状态变化", emptyList(), false)
            }
            return StepResult(settled.confidence, settled.reason, settled.evidences, settled.passed)
        }

        suspend fun checkTarget(selector: DisplaySelector, longClick: Boolean): Boolean {
            // 1 until 3 gives attempts 1 and 2, so there are two tries with a 600 ms pause before
            // the second. Each try can itself wait up to 2.5 s for the target.
            for (attempt in 1 until 3) {
                if (attempt > 1) delay(600L)
                if (waitForTarget(selector) && session.clickOrScroll(selector, longClick)) return true
            }
            return false
        }

        suspend fun verifyLongPressStep(step: ExplorerStepEntity): StepResult {
            val reasons: List<String>
            if (step.actionType != ActionType.LONG_CLICK) {
                return StepResult("LOW", "后台屏不支持该原生步骤：" + step.actionType, emptyList(), false)
            }
            val selector = LocatorResolver.resolve(step)
                ?.let { DisplaySelector(it.kind, it.value, it.fuzziness) }
                ?.takeIf { it.isUsable() }
                ?: return unsupportedLocator(step)
            if (!session.isCurrent()) return unavailableResult()
            if (!checkTarget(selector, longClick = true)) {
                return if (getDisconnectReason() != null) unavailableResult()
                else StepResult("HIGH", "当前界面未找到目标控件（操作序列与当前界面不一致，置信度不足）", emptyList(), false)
            }
            // After a successful long click the step always passes. A snapshot in either state is
            // MEDIUM evidence. No snapshot falls back to a LOW weak pass.
            val snapshot = captureNode(selector)
            reasons = when {
                snapshot == null -> emptyList()
                snapshot.exists  -> listOf("目标仍存在")
                else             -> listOf("目标消失")
            }
            return if (reasons.isNotEmpty()) {
                StepResult("MEDIUM", "自动验证通过", reasons, true)
            } else {
                StepResult("LOW", "自动验证通过（弱证据：执行成功，无可观测状态变化）", listOf("原生执行成功"), true)
            }
        }

        suspend fun verifyScrollStep(step: ExplorerStepEntity): StepResult {
            // A SWIPE step carries no direction, so it is rejected before any gesture is sent.
            if (step.actionType == ActionType.SWIPE) {
                return StepResult("LOW", "无参数滑动不支持（草稿应使用 SCROLL/AUTO_SCROLL 表达滚动，方向语义无法从无参草稿推断）", emptyList(), false)
            }
            if (!session.isCurrent()) return unavailableResult()
            val locator = LocatorResolver.resolve(step)
            // With no locator there is nothing to wait for, so a single swipe is made and its
            // success alone decides the result.
            if (locator == null) {
                return if (session.scrollSwipe()) StepResult("LOW", "滑动手势执行完成", listOf("后台屏滚动执行"), true)
                else StepResult("HIGH", "后台屏滚动执行失败", emptyList(), false)
            }
            val selector = DisplaySelector(locator.kind, locator.value, locator.fuzziness)
            if (!selector.isUsable()) {
                return StepResult("LOW", "定位 kind 不在词表内（表达式不可在后台屏执行）：" + locator.kind, emptyList(), false)
            }
            var found = session.waitForNode(selector)
            var scrolls = 0
            // At most 8 swipes are made, each followed by 650 ms to settle. scrolls counts
            // completed swipes, so a target found without swiping reports 0. A failed swipe is
            // reported as attempt scrolls + 1.
            while (!found && scrolls < 8) {
                if (!session.scrollSwipe()) {
                    return if (getDisconnectReason() != null) unavailableResult()
                    else StepResult("MEDIUM", "滚动 ${scrolls + 1} 次后目标未出现（滑动注入失败）", emptyList(), false)
                }
                delay(650L)
                scrolls++
                found = session.waitForNode(selector)
            }
            if (!found && getDisconnectReason() != null) return unavailableResult()
            return if (found) StepResult("HIGH", "滚动后目标出现（滑动 $scrolls 次）", listOf("目标出现"), true)
            else StepResult("MEDIUM", "滚动 8 次后目标未出现", emptyList(), false)
        }

        fun unavailableResult(): StepResult =
            StepResult("LOW", getDisconnectReason() ?: "后台屏不可用", emptyList(), false)
    }
}
