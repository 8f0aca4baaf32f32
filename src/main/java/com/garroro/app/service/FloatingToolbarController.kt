package com.garroro.app.service

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.overlay.OverlayWindows
import app.scrollstep.internal.ScrollStepNodeFinder
import com.garroro.app.domain.model.LocatorMode

/** The floating ball's toolbar: active or idle, with its drop-down menu. */
class FloatingToolbarController(
    @JvmField val settingsSaver: ClickerPlaybackSettingsSaver,
    private val toolbarView: View,
) {
    @JvmField
    var active = false

    // The ball service and its context, as the panel's state holder gives them.
    val stateHolder = PanelStateHolder(settingsSaver.service)

    // The toolbar's menu and the verify-mode panel (one option row per mode) while they are shown.
    internal var menuView: View? = null
    internal var verifyModePanel: View? = null
    internal val verifyModeOptions = LinkedHashMap<StepVerifyMode, View>()
    internal var morePanel: View? = null

    // The page the toolbar's panel shows (1: the page RecordingExportRunnable opens) and that page's data.
    @JvmField
    var panelMode = 0

    @JvmField
    var panelPayload: Any? = null

    // Whether the toolbar stands expanded over its panel.
    var expanded = false
        private set

    fun refreshToolbar() {
        toolbarView.isActivated = active
        toolbarView.alpha = if (active) 1f else 0.5f
    }

    // Ends the toolbar's current action: its menu closes and it goes idle.
    fun stop() {
        dismissMenu()
        active = false
        refreshToolbar()
    }

    fun dismissMenu() {
        val menu = menuView ?: return
        menuView = null
        if (menu.isAttachedToWindow) settingsSaver.service.windowManager?.removeView(menu)
    }

    // Marks the row of the service's current mode as chosen.
    fun refreshVerifyModeOptions() {
        val current = settingsSaver.service.stepVerifyMode
        for ((mode, row) in verifyModeOptions) row.isSelected = mode == current
    }

    fun hideMorePanel() {
        morePanel?.visibility = View.GONE
    }

    // The panel's pages were drawn by the first commit's view panel (ToolbarPanelBuilder, pending);
    // the written toolbar has the one view, which is redrawn.
    fun renderPanel() {
        refreshToolbar()
    }

    fun updateExpandedState(expanded: Boolean) {
        this.expanded = expanded
        refreshToolbar()
    }

    fun hideVerifyModePanel() {
        verifyModePanel?.visibility = View.GONE
    }

    // The add-action panel (ToolbarPanelBuilder) and its window params while it is shown; the
    // settings page's are cleared with them.
    internal var panel: View? = null
    internal var panelParams: WindowManager.LayoutParams? = null
    internal var settingsScroll: View? = null
    internal var settingsParams: WindowManager.LayoutParams? = null

    // The toolbar window's params, which panels are aligned to.
    var toolbarParams: WindowManager.LayoutParams? = null

    // The full-screen layer under an open panel: a touch on it closes the panel.
    private var touchOverlay: View? = null

    // The 点击 tool's mode is the panel's; the 滑动 tool's mode, and the labels a mode pick updates.
    private val panelController get() = settingsSaver.service.panelController!!
    var ballMode: AddToolClickMode
        get() = panelController.clickMode
        set(value) { panelController.clickMode = value }
    var slideMode = AddToolSlideMode.NORMAL
    var actionSubtitle: TextView? = null

    val ballView: Context get() = toolbarView.context
    val windowManager: WindowManager get() = OverlayWindows.getWindowManager(settingsSaver.service)

    // The keep-open mode and the panel's pages are the run-control window's.
    var keepOpen: Boolean
        get() = panelController.keepOpen
        set(value) { panelController.keepOpen = value }

    fun hideAllPanels() {
        hidePanel()
        dismissMenu()
        panelController.hideAllPanels()
    }

    fun refreshPanelState() = panelController.refreshPanelState()

    fun adjustActionPanelHeight(interactive: Boolean) = panelController.adjustActionPanelHeight(interactive)

    fun hidePanel() {
        val shown = panel ?: return
        panel = null
        panelParams = null
        if (shown.isAttachedToWindow) windowManager.removeView(shown)
        removeOverlay()
    }

    fun ensureTouchOverlay() {
        if (touchOverlay != null) return
        val layer = View(ballView)
        layer.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) hidePanel()
            true
        }
        touchOverlay = layer
        windowManager.addView(layer, createPanelParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT))
    }

    fun removeOverlay() {
        val layer = touchOverlay ?: return
        touchOverlay = null
        if (layer.isAttachedToWindow) windowManager.removeView(layer)
    }

    fun removeOverlayIfIdle() {
        if (panel == null) removeOverlay()
    }

    fun dpToPx(dp: Float): Int = (dp * ballView.resources.displayMetrics.density + 0.5f).toInt()

    fun dpBackground(radiusDp: Float, color: Int) = panelController.roundedBackground(radiusDp, color)

    // A panel opens beside the toolbar window, at its top.
    fun alignPanelTo(anchor: WindowManager.LayoutParams, params: WindowManager.LayoutParams, width: Int, height: Int) {
        params.x = anchor.x + anchor.width + dpToPx(8f)
        params.y = anchor.y
    }

    /** A 50 dp row of the add-action panel: the tool's name and title, and its mode, which is tapped to pick another. */
    class ActionButton(val root: LinearLayout)

    fun createActionButton(icon: String, title: String, pickDescription: String, modeLabel: String, onClick: () -> Unit, onPick: () -> Unit): ActionButton {
        val row = LinearLayout(ballView).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(50f))
            setPadding(dpToPx(12f), 0, dpToPx(12f), 0)
            setOnClickListener { onClick() }
        }
        row.addView(TextView(ballView).apply { text = icon; setTextColor(Color.parseColor("#FF8C42")) })
        row.addView(TextView(ballView).apply {
            text = title
            setTextColor(Color.BLACK)
            setPadding(dpToPx(8f), 0, 0, 0)
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(TextView(ballView).apply {
            text = modeLabel
            contentDescription = pickDescription
            setTextColor(Color.GRAY)
            // The pressed label is the one the pick updates (ToolbarSlotPickListener kind 0 writes
            // the panel's actionLabel, the slide pick actionSubtitle).
            setOnClickListener {
                panelController.actionLabel = this
                actionSubtitle = this
                onPick()
            }
        })
        return ActionButton(row)
    }

    // 添加点击: the panel closes and the next tap on the screen adds a click at that point to the
    // clicker's steps, with the node under it as the pending recorder FloatingBallHandler kind 0
    // takes it (the smallest one, the app's own windows skipped); 控件模式 keeps the AUTO locator.
    fun addToolClick() {
        hideAllPanels()
        val mode = if (ballMode == AddToolClickMode.WIDGET) LocatorMode.AUTO else LocatorMode.COORDINATE
        val layer = View(ballView)
        layer.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                windowManager.removeView(layer)
                val node = ScrollStepNodeFinder.findNodeAt(event.rawX, event.rawY)
                // The node is recycled even if building the action throws.
                val action = try {
                    ClickActionFactory.buildClickAction(node?.let { ClickTargetResolver.resolve(it, "") }, event.rawX, event.rawY, settingsSaver.service.packageName, mode)
                } finally {
                    node?.recycle()
                }
                FloatingBallState.addAction(action)
            }
            true
        }
        windowManager.addView(layer, createPanelParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT))
    }

    // 添加滑动: a slide is a slider B component (ball A to ball B), which 启动 plays before the taps.
    fun addToolSlide() {
        hideAllPanels()
        panelController.componentType = StepComponentType.SLIDER
        OverlayStartAction(0, panelController).invoke()
    }

    // The mode popup beside the tapped mode's row lists the modes; a row applies its mode.
    fun pickClickMode() = panelController.showOptionPicker(actionSubtitle!!.parent as LinearLayout,
        AddToolClickMode.entries.map { it.label }, ballMode.label, ToolbarSlotPickListener(panelController, 0))

    fun pickSlideMode() = panelController.showOptionPicker(actionSubtitle!!.parent as LinearLayout,
        AddToolSlideMode.entries.map { it.label }, slideMode.label) { label ->
        val mode = AddToolSlideMode.entries.firstOrNull { it.label == label }
        if (mode != null) {
            slideMode = mode
            actionSubtitle?.text = mode.label
            stateHolder.context.getSharedPreferences("zhiliu_user_preferences", Context.MODE_PRIVATE).edit()
                .putString("add_tool_slide_mode", mode.name).apply()
        }
        Unit
    }

    companion object {
        fun createPanelParams(width: Int, height: Int) = WindowManager.LayoutParams(
            width, height, OverlayWindows.getOverlayWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP or Gravity.START }
    }
}

/** How the panel's 滑动 tool adds a slide (prefs `add_tool_slide_mode`). */
enum class AddToolSlideMode(val label: String) { NORMAL("普通模式") }
