package com.garroro.app.service

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import app.di.AppComponent
import com.garroro.app.R
import app.di.InjectedApplication
import app.dispatch.withBuiltinClickerLast
import app.overlay.FloatingWindowContent
import app.overlay2.ComponentEntry
import app.overlay2.LayerBoundsComparator
import app.overlay.OverlayLifecycleOwner
import app.overlay.OverlayOpacity
import app.overlay.OverlayScale
import app.overlay.OverlayWindows
import app.overlay.ToolbarAction
import app.overlay.ToolbarSlot
import app.overlay.ToolbarUiModel
import app.overlay.BackButtonHeight
import app.overlay.ItemHeight
import app.overlay.PausableLaunchZoneHeight
import app.overlay.ToggleHeight
import app.runcontrol.RunPhase
import app.scrollstep.internal.ControlCandidateCodec
import app.scrollstep.internal.DragDistanceComparator
import app.scrollstep.internal.ScrollStepTemplateStore
import app.runcontrol.RunType
import app.sequence.ClickerPlaybackSettings
import app.sequence.SequenceIrCodec
import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.domain.model.UserAction
import com.garroro.app.service.toolbar.ExploreController
import com.garroro.app.service.toolbar.PluginAction
import com.garroro.app.ui.component.scrollstep.ScrollStepKind
import com.garroro.app.ui.component.scrollstep.StepComponent
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import com.garroro.app.service.toolbar.ExploreController.Companion.extra
import com.garroro.app.service.toolbar.RunEvent
import com.garroro.app.service.toolbar.RunState
import com.garroro.app.service.toolbar.ScriptSource2
import com.garroro.app.service.toolbar.SequenceRunContinuation
import com.garroro.app.service.toolbar.StartAiRunContinuation
import com.garroro.app.service.toolbar.StartClickerRunContinuation
import com.garroro.app.service.toolbar.StepGate
import com.garroro.app.service.toolbar.ToolbarPluginSlot
import com.garroro.app.service.toolbar.runExploreSequence
import com.garroro.app.service.toolbar.runScriptFile
import com.garroro.app.service.toolbar.stopAllScripts
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

/** What the floating panel works on: the ball service and its playback settings. */
class PanelStateHolder(@JvmField val service: FloatingBallService) {
    @JvmField
    val context: Context = service

    // The panel's sliders store each change right away.
    fun updateSettings(settings: ClickerPlaybackSettings) {
        ClickerPlaybackSettingsSaver(service).saveSettings(settings)
    }
}

/** How a played-back step is verified: automatically, or by the user on the √ / X panel. */
enum class StepVerifyMode { AUTO, MANUAL }

/** How the panel's 点击 tool adds a tap: at a plain point, or on the control under it (prefs `add_tool_click_mode`). */
enum class AddToolClickMode(val label: String) { NORMAL("普通模式"), WIDGET("控件模式") }

/** The step component the panel's add button puts on screen: slider B or a scroll step of one kind. */
enum class StepComponentType(val label: String) { SLIDER("滑块 B"), TEXT("滚动到文字"), CONTROL("滚动到控件"), IMAGE("滚动到图片") }

/** The floating ball's panel menu: the component to add, the mode popup, more options and the playback-settings status line. */
class FloatingPanelController(@JvmField val stateHolder: PanelStateHolder) {
    var componentType = StepComponentType.SLIDER
    // The component-type row's value, set by the row as its picker opens.
    var componentTypeLabel: TextView? = null

    // The panel menu, its more-options section and the mode popup while they are shown in the overlay window.
    internal var menuView: View? = null
    internal var moreOptionsView: View? = null
    internal var modePanel: View? = null

    private val service get() = stateHolder.service
    private val slotStore = ((service.application as InjectedApplication).generatedComponent() as AppComponent).toolbarState.get()
    private val collapsed = MutableStateFlow(false)

    // The 点击 tool's mode and the label that shows it.
    var clickMode = AddToolClickMode.NORMAL
    var actionLabel: TextView? = null

    // The toolbar's slots as the window shows them (the plugin slots with the built-in clicker),
    // kept by ToolbarSlotCollectorAction; refreshPanelState publishes them to the window.
    var toolbarItems: List<ToolbarSlot> = withDefaultItems(slotStore.slots.value)
    private val shownItems = MutableStateFlow(toolbarItems)

    // Run mode 2: the toolbar slot whose id is actionType is selected; 1: none is.
    var runMode = 1
    var actionType: String? = null

    // The toolbar window's controller (its add-action panel), made with the window.
    var toolbar: FloatingToolbarController? = null

    // The clicker's actions and its more list, which the keep-open mode adds to them. The first
    // commit's ToolbarBuffer (its second constructor) holds both lists and stays pending (README);
    // these are its entries whose handlers compile, in its order.
    var clickerState: List<PluginAction>? = null
    var clickerMoreState: List<PluginAction>? = null
    var keepOpen = false

    // Level 2 of the window: the actions of the slot whose id is actionType (only the clicker has
    // any) and whether the more button shows.
    private val shownActions = MutableStateFlow<Pair<List<PluginAction>, Boolean>?>(null)

    /** The run-control window's model: the toolbar run's state, the launch target and the plugin slots. */
    val uiState: StateFlow<ToolbarUiModel> = combine(
        service.exploreController!!.state, service.toolbarLaunchTargetStore.target, shownItems, collapsed, shownActions,
    ) { run, target, slots, folded, page ->
        ToolbarUiModel(
            level = if (page != null) 2 else 1,
            slots = slots,
            actions = page?.first.orEmpty().map { ToolbarAction(it.id, it.label, it.iconRes, it.enabled) },
            hasMore = page?.second ?: false,
            launchEnabled = true,
            launchSubtitle = when (target) {
                ScriptSource2.NoSource -> "点击器"
                is ScriptSource2.Sequence -> target.title
                is ScriptSource2.AiScript -> target.name
                is ScriptSource2.ScriptFile2 -> target.displayName
                is ScriptSource2.ExploreSequence -> target.sequenceTitle
            },
            launchSubtitleDeployed = target != ScriptSource2.NoSource,
            phase = when (run) {
                RunState.Idle -> RunPhase.IDLE
                is RunState.Running -> RunPhase.RUNNING
                is RunState.Paused -> RunPhase.PAUSED
            },
            progressText = when (run) {
                RunState.Idle -> ""
                is RunState.Running -> run.message
                is RunState.Paused -> run.message
            },
            pauseSupported = (run as? RunState.Running)?.pauseSupported ?: true,
            collapsed = folded,
        )
    }.stateIn(service.scope, SharingStarted.Eagerly, ToolbarUiModel())

    // The run-control window while the ball is in toolbar mode.
    internal var runControlView: ComposeView? = null
    private var runControlLifecycle: OverlayLifecycleOwner? = null

    fun showRunControl() {
        if (runControlView != null) return
        val density = service.resources.displayMetrics.density
        val view = ComposeView(OverlayWindows.getOverlayContext(service))
        val lifecycle = OverlayLifecycleOwner().also { it.attachTo(view) }
        toolbar = FloatingToolbarController(ClickerPlaybackSettingsSaver(service), view)
        clickerState = listOf(
            PluginAction("add", "添加", R.drawable.ic_menu_add, onInvoke = ToolbarPanelBuilder(toolbar!!, 0)),
            PluginAction("toggle_visual", "显示/隐藏", android.R.drawable.ic_menu_view, onInvoke = ::toggleVisual),
        )
        clickerMoreState = listOf(
            PluginAction("layout_inspector", "布局分析", android.R.drawable.ic_menu_search, onInvoke = ::toggleLayoutInspector),
            // PanelAction kind != 0 stays pending (README): its panel body runs as showUserPreferences.
            PluginAction("user_preferences", "用户使用偏好", android.R.drawable.ic_menu_manage, onInvoke = ::showUserPreferences),
            PluginAction("playback_settings", "回放参数", android.R.drawable.ic_media_play, onInvoke = ::showPlaybackSettings),
            PluginAction("step_templates", "步骤模板", android.R.drawable.ic_menu_agenda, onInvoke = OverlayStartAction(1, this)),
        ) + moreEntries(toolbar!!)
        view.setContent {
            val model by uiState.collectAsState()
            FloatingWindowContent(
                model = model,
                onLaunchClick = ::launch,
                onPauseClick = ::pause,
                onResumeClick = ::resume,
                onStopClick = ::stop,
                onStopAllClick = { stop(); service.scriptEngine.stopAllScripts() },
                onClearDeploy = { service.exploreController!!.host.restoreDefaultLaunchTarget() },
                // A slot opens its actions (run mode 2); back returns to the slots.
                onSlotClick = { index ->
                    toolbarItems.getOrNull(index)?.let { item ->
                        hideAllPanels()
                        runMode = 2
                        actionType = item.id
                        keepOpen = false
                        refreshPanelState()
                        adjustActionPanelHeight(interactive = true)
                    }
                },
                onBack = {
                    hideAllPanels()
                    runMode = 1
                    actionType = null
                    keepOpen = false
                    refreshPanelState()
                    adjustActionPanelHeight(interactive = false)
                },
                // The first commit's LambdaAction kind 0, which stays pending with its pool.
                onActionClick = { id -> runToolbarItem(id) },
                onMoreClick = ToolbarPanelBuilder(toolbar!!, 1),
                onCollapseClick = { collapsed.value = true },
                onExpandClick = { collapsed.value = false },
                onSlotLongPress = null,
                onActionLongPress = null,
                // The window keys slots by their label, so the new order comes as labels.
                onSlotsReordered = { labels -> ToolbarSlotPickListener(this, 1).invoke(labels.mapNotNull { label -> toolbarItems.firstOrNull { it.label == label }?.id }) },
            )
        }
        val params = WindowManager.LayoutParams(
            (76 * density).toInt(), (360 * density).toInt(), OverlayWindows.getOverlayWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            y = (200 * density).toInt()
        }
        toolbar!!.toolbarParams = params
        OverlayWindows.getWindowManager(service).addView(view, params)
        runControlView = view
        runControlLifecycle = lifecycle
    }

    fun hideRunControl() {
        val view = runControlView ?: return
        runControlView = null
        OverlayWindows.getWindowManager(service).removeView(view)
        runControlLifecycle?.markDestroyed()
        runControlLifecycle = null
    }

    fun hideAllPanels() {
        closeMenu()
        toolbar?.hidePanel()
        removePopup()
    }

    fun refreshPanelState() {
        shownItems.value = toolbarItems
        val buffer = if (actionType == "clicker") clickerState.orEmpty() else emptyList()
        val more = if (actionType == "clicker") clickerMoreState.orEmpty() else emptyList()
        shownActions.value = if (runMode == 2) (if (keepOpen) buffer + more else buffer) to (!keepOpen && more.isNotEmpty()) else null
    }

    // An action tapped in the window runs its handler.
    fun runToolbarItem(actionId: String) {
        val items = clickerState.orEmpty() + clickerMoreState.orEmpty()
        items.firstOrNull { it.id == actionId && it.enabled }?.onInvoke?.invoke()
    }

    // The window grows to its rows (the launch zone at its running height, back, the fold toggle,
    // the slots, the actions and the more button), and is measured again.
    fun adjustActionPanelHeight(interactive: Boolean) {
        val view = runControlView ?: return
        val page = shownActions.value
        val rows = ItemHeight * (shownItems.value.size + page?.first.orEmpty().size + if (page?.second == true) 1 else 0)
        val height = PausableLaunchZoneHeight + BackButtonHeight + ToggleHeight + rows
        val params = view.layoutParams as? WindowManager.LayoutParams ?: return view.requestLayout()
        params.height = (maxOf(height.value, 360f) * service.resources.displayMetrics.density).toInt()
        OverlayWindows.getWindowManager(service).updateViewLayout(view, params)
    }

    // The window's buttons do what the first commit's merged lambdas for them do (launch:
    // app.action.dispatch.ActionDispatcher kind 1; pause: AppearanceActionTask kind 3; resume:
    // AboutActionTask kind 2; stop: IsoFsActionTask kind 3), which stay pending with their pools.
    fun launch() {
        if (!uiState.value.launchEnabled) return
        hideAllPanels()
        val controller = service.exploreController ?: return
        if (controller.state.value != RunState.Idle) return
        val host = controller.host
        val value = service.toolbarLaunchTargetStore.target.value
        controller.target = value
        // Registers the run and starts it; [run] gets the run's generation and id. Clicker and
        // sequence runs hide the floating widgets, script runs show the running task.
        fun begin(type: RunType, title: String, total: Int, start: RunEvent.Start, gate: StepGate?, run: (Long, Long) -> Unit) {
            val runId = host.startTask(type, title, total)
            if (runId <= 0L) return
            controller.activeId = runId
            val generation = controller.startTime + 1L
            controller.startTime = generation
            if (gate != null) controller.runningScript = gate
            controller.dispatch(start)
            if (type == RunType.AI_SCRIPT || type == RunType.CONSOLE) host.showTaskRunning(runId) else host.hideFloatingWidgets()
            run(generation, runId)
        }
        when (value) {
            ScriptSource2.NoSource -> {
                // Slider B's components play first, each a fixed-coordinate 300 ms swipe from ball A
                // to ball B, in their drawing order; then the scroll steps; then the recorded taps.
                val timestamp = System.currentTimeMillis()
                val swipes = (if (FloatingSliderBService.running) FloatingSliderBService.instance?.controller else null)
                    ?.components?.sortedWith(LayerBoundsComparator<ComponentEntry>())?.map { component ->
                        UserAction(
                            actionType = ActionType.AUTO_SCROLL, targetText = null, targetId = null, targetClassName = null,
                            targetContentDescription = null, coordinateX = component.pointA.x, coordinateY = component.pointA.y,
                            endCoordinateX = component.pointB.x, endCoordinateY = component.pointB.y, timestamp = timestamp,
                            packageName = null, activityName = null, locatorMode = LocatorMode.COORDINATE,
                            autoScrollSpecJson = "{\"duration\":300,\"mode\":\"coordinate\"}",
                        )
                    }.orEmpty()
                val plan = swipes + scrollSteps(timestamp) + FloatingBallState.actionsStateFlow.value
                if (plan.isEmpty()) {
                    host.showToast("无可用步骤，请先添加操作")
                    return
                }
                val settings = host.getClickerPlaybackSettings().normalized()
                val gate = StepGate()
                begin(RunType.CLICKER, "点击器 · ${plan.size} 步" + settings.extra(), plan.size, RunEvent.Start(plan.size, true), gate) { generation, runId ->
                    controller.pendingJob = host.scope.launch(block = StartClickerRunContinuation(gate, plan, settings, controller, generation, runId))
                }
            }
            is ScriptSource2.AiScript -> begin(RunType.AI_SCRIPT, "AI 脚本 · " + value.name, 1, RunEvent.Start(1, false), null) { generation, runId ->
                controller.pendingJob = host.scope.launch(block = StartAiRunContinuation(controller, value, generation, runId))
            }
            is ScriptSource2.ScriptFile2 -> begin(RunType.CONSOLE, "项目脚本 · " + value.displayName.ifBlank { "项目脚本" }, 1, RunEvent.Start(1, false), null) { generation, runId ->
                runScriptFile(controller, value, runId, generation)
            }
            is ScriptSource2.ExploreSequence -> begin(RunType.EXPLORE, "探索验证 · " + value.sequenceTitle, 0, RunEvent.Start(0, true), null) { generation, runId ->
                runExploreSequence(controller, value, runId, generation)
            }
            is ScriptSource2.Sequence -> {
                val ir = SequenceIrCodec.parse(value.irJson)
                if (ir == null || ir.steps.isEmpty()) {
                    host.showToast("投放序列已损坏或为空，已恢复默认点击器")
                    host.restoreDefaultLaunchTarget()
                    return
                }
                val settings = host.getClickerPlaybackSettings().normalized()
                val gate = StepGate()
                begin(RunType.CLICKER, "序列 · " + value.title + settings.extra(), ir.steps.size, RunEvent.Start(ir.steps.size, ir.steps.none { it.action == "SCRIPT" }), gate) { generation, runId ->
                    controller.pendingJob = host.scope.launch { SequenceRunContinuation(gate, ir, settings, controller, generation, runId).run() }
                }
            }
        }
    }

    /**
     * The scroll-step overlay's components as steps, in their stacking order: a TEXT step scrolls to
     * its picked text, a CONTROL step to its picked control's best locator, an IMAGE step to its
     * template file (written again from its image when the file is gone). A component with no
     * target is skipped.
     */
    private fun scrollSteps(timestamp: Long): List<UserAction> {
        val overlay = (if (StepFloatingService.running) StepFloatingService.instance?.overlayManager else null) ?: return emptyList()
        return overlay.components.sortedWith(DragDistanceComparator<StepComponent>()).mapNotNull { component ->
            val spec = JSONObject()
            val label: String?
            when (component.kind) {
                ScrollStepKind.TEXT -> {
                    label = component.text.trim().ifBlank { return@mapNotNull null }
                    spec.put("mode", "scroll_to_text").put("targetText", label)
                }
                ScrollStepKind.CONTROL -> {
                    val candidate = ControlCandidateCodec.parseCandidate(component.candidateJson) ?: return@mapNotNull null
                    label = component.text.ifBlank { candidate.displayLabel }.ifBlank { null }
                    spec.put("mode", "scroll_to_control").put("resolveJs", candidate.resolveJs).put("kind", candidate.kind.name).put("matchIndex", candidate.textIndex)
                }
                ScrollStepKind.IMAGE -> {
                    val kept = component.imagePath?.takeIf { File(it).let { file -> file.isFile && file.length() > 0L } }
                    val path = kept ?: component.image?.takeIf { !it.isRecycled }
                        ?.let { ScrollStepTemplateStore.persistTemplate(overlay.service, component.id, it) } ?: return@mapNotNull null
                    component.imagePath = path
                    label = component.text.ifBlank { null }
                    spec.put("mode", "scroll_to_image").put("templatePath", path).put("threshold", 0.9)
                }
            }
            // Image steps wait 200 ms between swipes, text and control steps 300 ms.
            spec.put("dir", component.direction.name.lowercase()).put("duration", component.durationMs.coerceAtLeast(1L))
                .put("loopUntilFound", component.loopUntilFound).put("maxScrolls", if (component.loopUntilFound) -1 else component.maxScrolls.coerceIn(1, 200))
                .put("clickAfterFound", component.clickAfterFound).put("scrollAfterDir", component.scrollAfterDir.name.lowercase())
                .put("scrollAfterDist", component.scrollAfterDist.coerceAtLeast(0)).put("swipeWaitMs", if (component.kind == ScrollStepKind.IMAGE) 200 else 300)
            UserAction(
                actionType = ActionType.AUTO_SCROLL, targetText = label, targetId = null, targetClassName = null,
                targetContentDescription = null, coordinateX = component.pickPoint.x, coordinateY = component.pickPoint.y,
                endCoordinateX = component.pickPoint.x, endCoordinateY = component.pickPoint.y, timestamp = timestamp,
                packageName = null, activityName = null,
                locatorMode = if (component.kind == ScrollStepKind.IMAGE) LocatorMode.COORDINATE else LocatorMode.SELECTOR,
                autoScrollSpecJson = spec.toString(),
            )
        }
    }

    fun pause() {
        hideAllPanels()
        val explore = service.exploreController ?: return
        val running = explore.state.value as? RunState.Running ?: return
        if (!running.pauseSupported) return
        if (explore.target is ScriptSource2.ExploreSequence) {
            explore.host.service.verifyController.currentGate?.hold()
        } else {
            explore.runningScript?.hold()
        }
        explore.dispatch(RunEvent.PauseRequest)
        if (explore.activeId > 0) explore.host.setTaskActive(explore.activeId, true)
    }

    fun resume() {
        hideAllPanels()
        val explore = service.exploreController ?: return
        if (explore.state.value !is RunState.Paused) return
        if (explore.target is ScriptSource2.ExploreSequence) {
            explore.host.service.verifyController.currentGate?.release()
        } else {
            explore.runningScript?.release()
        }
        explore.dispatch(RunEvent.ResumeRequest)
        if (explore.activeId > 0) explore.host.setTaskActive(explore.activeId, false)
    }

    fun stop() {
        hideAllPanels()
        service.exploreController?.stop()
    }

    // The usage-preference panel (用户使用偏好): the body of the first commit's PanelAction kind != 0,
    // which stays pending for its kind 0, the precision pick (see the README).
    fun showUserPreferences() {
        val fp = this
    fp.hideMenu()
    // The menu is already hidden, so with no ball params the panel just disappears without a
    // dialog.
    val p = fp.ballParams ?: return
    val owner = fp.stateHolder.service.stepVerifyMode
    val dialog = LinearLayout(fp.context).apply {
        orientation = LinearLayout.VERTICAL
        background = fp.roundedBackground(12f, Color.argb(246, 36, 39, 48))
        setPadding(fp.dp(12f), fp.dp(10f), fp.dp(12f), fp.dp(10f))
    }
    dialog.addView(TextView(fp.context).apply { text = "用户使用偏好"; setTextColor(Color.WHITE); textSize = 16f })
    dialog.addView(TextView(fp.context).apply { text = "步骤验证"; setTextColor(0xCCFFFFFF.toInt()); textSize = 12f; setPadding(0, fp.dp(6f), 0, fp.dp(4f)) })
    dialog.addView(FloatingPanelController.verifyOptionRow(owner, fp, StepVerifyMode.AUTO, "自动验证", "点击 ▶ 后自动执行并判定"))
    dialog.addView(FloatingPanelController.verifyOptionRow(owner, fp, StepVerifyMode.MANUAL, "手动验证", "点击 ▶ 后显示 √ / X 面板手动确认"))
    dialog.addView(fp.sectionTitle("组件透明度", top = 10f))
    val opacityValue = TextView(fp.context).apply { setTextColor(Color.WHITE); textSize = 13f; gravity = Gravity.CENTER; layoutParams = LinearLayout.LayoutParams(fp.dp(44f), LinearLayout.LayoutParams.WRAP_CONTENT) }
    val cachedOpacity = OverlayOpacity.cached
    val opacity: Float
    // Opacity is read from the cache first. A value read from preferences is clamped to 0.1..1
    // before it is cached.
    if (cachedOpacity != null) {
        opacity = cachedOpacity.toFloat()
    } else {
        opacity = fp.context.applicationContext
            .getSharedPreferences("overlay_component_opacity", Context.MODE_PRIVATE)
            .getFloat("alpha", 1f)
            .coerceIn(0.1f, 1f)
        OverlayOpacity.cached = opacity
    }
    // For example, opacity 0.35 is shown as "35%".
    opacityValue.text = "${(opacity.coerceIn(0.1f, 1f) * 100f).roundToInt()}%"
    // The slider range 0..90 maps to opacity 0.1..1.0, so 0.35 gives progress 25.
    val opacitySeek = SeekBar(fp.context).apply { layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f); max = 90; progress = ((opacity.coerceIn(0.1f, 1f) - 0.1f) * 100f).roundToInt().coerceIn(0, 90); setOnSeekBarChangeListener(OpacitySeekListener(opacityValue, this)) }
    dialog.addView(LinearLayout(fp.context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL; setPadding(fp.dp(2f), 0, 0, fp.dp(2f)); addView(opacitySeek); addView(opacityValue) })
    dialog.addView(fp.sectionTitle("组件大小", top = 8f))
    val scaleValue = TextView(fp.context).apply { setTextColor(Color.WHITE); textSize = 13f; gravity = Gravity.CENTER; layoutParams = LinearLayout.LayoutParams(fp.dp(44f), LinearLayout.LayoutParams.WRAP_CONTENT) }
    val scale = OverlayScale.getScale(fp.context)
    scaleValue.text = OverlayScale.formatPercent(scale)
    // The slider range 0..100 maps to scale 0.5..1.5, so scale 1.0 gives progress 50.
    val scaleSeek = SeekBar(fp.context).apply { layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f); max = 100; progress = ((scale.coerceIn(0.5f, 1.5f) - 0.5f) * 100f).roundToInt().coerceIn(0, 100); setOnSeekBarChangeListener(ScaleSeekListener(scaleValue, this)) }
    dialog.addView(LinearLayout(fp.context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL; setPadding(fp.dp(2f), 0, 0, fp.dp(4f)); addView(scaleSeek); addView(scaleValue) })
    fp.showPopupPanel(dialog, p)
}

    // A panel shown beside the ball in its own overlay window, in place of any shown before.
    fun showPopupPanel(dialog: LinearLayout, p: WindowManager.LayoutParams) {
    val fp = this
    // The first pass measures the natural size. The width is then raised to at least 260dp, and
    // the second pass fixes children to that final size.
    dialog.measure(
        android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED),
        android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
    )
    val w = max(dialog.measuredWidth, fp.dp(260f))
    val h = dialog.measuredHeight
    dialog.measure(
        android.view.View.MeasureSpec.makeMeasureSpec(w, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(h, android.view.View.MeasureSpec.EXACTLY)
    )
    val lp = FloatingPanelController.createPopupParams(w, h)
    fp.positionNear(p, lp, w, h)
    fp.removePopup()
    fp.popupView = dialog
    fp.popupLayoutParams = lp
    // If the window cannot be added, the popup fields are cleared so the controller holds no
    // unattached view.
    try { fp.windowManager.addView(dialog, lp) } catch (e: Exception) { fp.popupView = null; fp.popupLayoutParams = null; fp.onPopupAddFailed() }
}

    // 回放参数: the clicker's playback settings (the first commit's PlaybackSettingsAction is in no
    // file), built as the usage-preference panel from the first commit's parts: the status line
    // (bindStatusText), the interval slider (TextSizeStepListener) and the rounds slider (the body of
    // AugmentableCallback case 1, which stays pending with its pool; 0 is ∞).
    fun showPlaybackSettings() {
        hideMenu()
        val p = ballParams ?: return
        val settings = Ref.ObjectRef<ClickerPlaybackSettings>().apply { element = service.clickerPlaybackSettingsStore.settingsState.value }
        val dialog = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = roundedBackground(12f, Color.argb(246, 36, 39, 48))
            setPadding(dp(12f), dp(10f), dp(12f), dp(10f))
        }
        dialog.addView(TextView(context).apply { text = "回放参数"; setTextColor(Color.WHITE); textSize = 16f })
        val status = TextView(context).apply { setTextColor(0xCCFFFFFF.toInt()); textSize = 12f; setPadding(0, dp(6f), 0, 0) }
        bindStatusText(status, settings)
        dialog.addView(status)
        dialog.addView(sectionTitle("点击间隔", top = 10f))
        // The slider's 0 is 50 ms (TextSizeStepListener adds 50), its end 10000 ms.
        dialog.addView(slider(9950, settings.element.intervalMs - 50, TextSizeStepListener(settings, this, status)))
        dialog.addView(sectionTitle("循环轮数（0 为 ∞）", top = 8f))
        dialog.addView(slider(100, if (settings.element.infinitereps) 0 else settings.element.loops) { n: Int ->
            settings.element = settings.element.copy(loops = if (n == 0) -1 else n).normalized()
            stateHolder.updateSettings(settings.element)
            bindStatusText(status, settings)
        })
        showPopupPanel(dialog, p)
    }

    // A slider of 0..[max] that hands each value the user sets to [onChange].
    private fun slider(max: Int, progress: Int, onChange: (Int) -> Any) = SeekBar(context).apply {
        this.max = max
        this.progress = progress
        setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, value: Int, fromUser: Boolean) {
                if (fromUser) onChange(value)
            }
            override fun onStartTrackingTouch(bar: SeekBar?) {}
            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
    }

    // 布局分析: the body of the first commit's StateActionRunner kind 0, which stays pending with its
    // pool: the layout inspector shows, or hides when it is running.
    fun toggleLayoutInspector() {
        val context = stateHolder.context
        val action = if (LayoutInspectorService.instance != null) LayoutInspectorService.ACTION_HIDE_INSPECTOR else LayoutInspectorService.ACTION_SHOW_INSPECTOR
        context.startService(Intent(context, LayoutInspectorService::class.java).setAction(action))
    }

    // 显示/隐藏: the body of the first commit's adb.DispatchingTask kind 3, which stays pending with
    // its pool. Its flag panelsVisible is the service's widgetsShown; the floating components (slider B,
    // the scroll steps, the ball) hide or show again as FloatingBallController's show/hideFloatingWidgets
    // do, and hiding closes the service's open panels.
    fun toggleVisual() {
        val host = service.exploreController?.host ?: return
        val wasVisible = service.widgetsShown
        service.widgetsShown = !wasVisible
        if (!wasVisible) {
            host.showFloatingWidgets()
        } else {
            hideAllPanels()
            host.hideFloatingWidgets()
            service.refreshWidgets()
        }
    }

    // The usage-preference panel while it is shown in its own overlay window, and that window's params.
    var popupView: View? = null
    var popupLayoutParams: WindowManager.LayoutParams? = null

    val context: Context get() = stateHolder.context
    val windowManager: WindowManager get() = OverlayWindows.getWindowManager(service)
    val ballParams: WindowManager.LayoutParams? get() = service.ballParams

    // The menu the panel was opened from closes first.
    fun hideMenu() = closeMenu()

    fun dp(value: Float): Int = (value * context.resources.displayMetrics.density).toInt()

    fun roundedBackground(radiusDp: Float, color: Int) = GradientDrawable().apply {
        cornerRadius = dp(radiusDp).toFloat()
        setColor(color)
    }

    fun sectionTitle(text: String, top: Float) = TextView(context).apply {
        this.text = text
        setTextColor(0xCCFFFFFF.toInt())
        textSize = 12f
        setPadding(0, dp(top), 0, dp(4f))
    }

    // The panel opens beside the ball: right of it on the left half of the screen, else left of
    // it, and kept on screen.
    fun positionNear(anchor: WindowManager.LayoutParams, lp: WindowManager.LayoutParams, w: Int, h: Int) {
        val metrics = context.resources.displayMetrics
        lp.x = if (anchor.x + anchor.width / 2 < metrics.widthPixels / 2) anchor.x + anchor.width + dp(8f) else anchor.x - w - dp(8f)
        lp.x = lp.x.coerceIn(0, (metrics.widthPixels - w).coerceAtLeast(0))
        lp.y = anchor.y.coerceIn(0, (metrics.heightPixels - h).coerceAtLeast(0))
    }

    fun removePopup() {
        val popup = popupView ?: return
        popupView = null
        popupLayoutParams = null
        if (popup.isAttachedToWindow) windowManager.removeView(popup)
    }

    fun onPopupAddFailed() {
        Toast.makeText(service, "面板显示失败，请检查悬浮窗权限", Toast.LENGTH_SHORT).show()
    }

    // The toolbar's more panel also holds what no list of the first commit puts there (README): the
    // record switch (FloatingBallState.isEnabled; the ball service follows it through
    // RealTimeRecordingObserver) and the export of the recorded steps (RecordingExportRunnable kind 0).
    private fun moreEntries(toolbar: FloatingToolbarController) = listOf(
        recordEntry(),
        PluginAction("export_note", "导出笔记草稿", android.R.drawable.ic_menu_share) { RecordingExportRunnable(toolbar, 0).invoke() },
    )

    private fun recordEntry(): PluginAction = PluginAction(
        "record", if (FloatingBallState.enabledStateFlow.value) "停止录制" else "开始录制", android.R.drawable.ic_btn_speak_now,
    ) {
        FloatingBallState.isEnabled.value = !FloatingBallState.isEnabled.value
        clickerMoreState = clickerMoreState?.map { if (it.id == "record") recordEntry() else it }
        refreshPanelState()
    }

    fun openMoreOptions() {
        if (moreOptionsView == null) showMenu()
        moreOptionsView?.visibility = View.VISIBLE
    }

    // The component menu: its rows are the first commit's RowAction kind 0 (component type) and
    // ParamAction kind 0 (the 点击 tool's mode, there named ballMode), whose bodies run here since both
    // pools stay pending for their legacy-runtime kinds; its add button is OverlayStartAction kind 0.
    fun showMenu() {
        if (menuView != null) return
        val context = OverlayWindows.getOverlayContext(service)
        val density = service.resources.displayMetrics.density
        fun row(title: String, value: String, onClick: (LinearLayout, TextView) -> Unit) = LinearLayout(context).apply {
            val valueView = TextView(context).apply { text = value }
            addView(TextView(context).apply { text = title }, LinearLayout.LayoutParams(0, -2, 1f))
            addView(valueView)
            setPadding((12 * density).toInt(), (10 * density).toInt(), (12 * density).toInt(), (10 * density).toInt())
            setOnClickListener { onClick(this, valueView) }
        }
        fun button(label: String, onClick: () -> Unit) = TextView(context).apply {
            text = label
            gravity = Gravity.CENTER
            setPadding(0, (10 * density).toInt(), 0, (10 * density).toInt())
            setOnClickListener { onClick() }
        }
        val more = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
            addView(row("点击模式", clickMode.label) { optionRow, valueView ->
                actionLabel = valueView
                showOptionPicker(optionRow, AddToolClickMode.entries.map { it.label }, clickMode.label, ToolbarSlotPickListener(this@FloatingPanelController, 0))
            })
        }
        val menu = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xF0FFFFFF.toInt())
            addView(row("组件类型", componentType.label) { optionRow, valueView ->
                componentTypeLabel = valueView
                showOptionPicker(optionRow, StepComponentType.entries.map { it.label }, componentType.label, ToolbarSlotPickListener(this@FloatingPanelController, 2))
            })
            addView(button("添加组件", OverlayStartAction(0, this@FloatingPanelController)))
            addView(button("更多选项", OverlayStartAction(1, this@FloatingPanelController)))
            addView(more)
            addView(button("关闭", ::closeMenu))
        }
        service.windowManager?.addView(menu, popupParams((220 * density).toInt(), (96 * density).toInt(), (200 * density).toInt()))
        menuView = menu
        moreOptionsView = more
    }

    // The options as a popup list beside the row; a tap hands its label to [onPick] and closes it.
    fun showOptionPicker(anchor: LinearLayout, options: List<String>, current: String, onPick: (Any?) -> Any) {
        hideModePanel()
        val context = anchor.context
        val density = service.resources.displayMetrics.density
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xF0EEEEEE.toInt())
            for (option in options) addView(TextView(context).apply {
                text = option
                isSelected = option == current
                setPadding((12 * density).toInt(), (10 * density).toInt(), (12 * density).toInt(), (10 * density).toInt())
                setOnClickListener(CallbackClickListener(onPick, option, this@FloatingPanelController))
            })
        }
        val at = IntArray(2).also(anchor::getLocationOnScreen)
        service.windowManager?.addView(panel, popupParams((160 * density).toInt(), at[0] + anchor.width, at[1]))
        modePanel = panel
    }

    private fun popupParams(width: Int, x: Int, y: Int) = createPopupParams(width, WindowManager.LayoutParams.WRAP_CONTENT).apply {
        this.x = x
        this.y = y
    }

    fun closeMenu() {
        hideModePanel()
        val menu = menuView ?: return
        menuView = null
        moreOptionsView = null
        if (menu.isAttachedToWindow) stateHolder.service.windowManager?.removeView(menu)
    }

    fun hideModePanel() {
        val panel = modePanel ?: return
        modePanel = null
        if (panel.isAttachedToWindow) stateHolder.service.windowManager?.removeView(panel)
    }

    companion object {
        // A touchable overlay window of [w] x [h] px at the top left, moved by positionNear.
        @JvmStatic
        fun createPopupParams(w: Int, h: Int) = FloatingToolbarController.createPanelParams(w, h)

        // One 步骤验证 row: its title and hint; the row of the [current] mode is marked, and a tap chooses [mode].
        @JvmStatic
        fun verifyOptionRow(current: StepVerifyMode, fp: FloatingPanelController, mode: StepVerifyMode, title: String, subtitle: String): View =
            LinearLayout(fp.context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(fp.dp(8f), fp.dp(6f), fp.dp(8f), fp.dp(6f))
                // The chosen row is marked; the window's toolbar keeps the rows and marks the new
                // choice after a tap (StepVerifyModeClickListener).
                background = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_selected), fp.roundedBackground(8f, Color.argb(64, 76, 141, 255)))
                }
                isSelected = mode == current
                addView(TextView(fp.context).apply { text = title; setTextColor(Color.WHITE); textSize = 14f })
                addView(TextView(fp.context).apply { text = subtitle; setTextColor(0x99FFFFFF.toInt()); textSize = 11f })
                fp.toolbar?.let { toolbar ->
                    toolbar.verifyModeOptions[mode] = this
                    setOnClickListener(StepVerifyModeClickListener(toolbar, mode))
                }
            }

        // The plugin slots as toolbar items, the built-in clicker included.
        fun withDefaultItems(slots: List<ToolbarPluginSlot>): List<ToolbarSlot> =
            slots.withBuiltinClickerLast().map { ToolbarSlot(it.id, it.displayName) }

        @JvmStatic
        fun bindStatusText(label: TextView, settingsRef: Ref.ObjectRef<ClickerPlaybackSettings>) {
            label.text = settingsRef.element.getLoopDescription()
        }
    }
}
