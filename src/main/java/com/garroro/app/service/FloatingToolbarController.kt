package com.garroro.app.service

import android.view.View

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
}
