/*
 * Runs as a toolbar action: mode 0 toggles a two-row floating panel for adding click or slide
 * steps, and any other mode switches the controller into keep-open mode. Building the panel reads
 * the saved click and slide modes into the controller and creates a button row for each, separated
 * by a divider. The panel is measured at a fixed size and aligned to the toolbar. It is then added
 * to the window manager with a touch overlay.
 */
package com.garroro.app.service

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

internal class ToolbarPanelBuilder(
    private val owner: FloatingToolbarController,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // A second tap while the panel is shown closes it, so this mode acts as a toggle.
                if (owner.panel != null) {
                    owner.hidePanel()
                    return
                }
                owner.removeOverlayIfIdle()
                owner.hidePanel()
                // Without toolbar layout params there is nothing to anchor to, so no panel is
                // built.
                val anchor = owner.toolbarParams ?: return
                val clickModeName = owner.stateHolder.service
                    .getSharedPreferences("zhiliu_user_preferences", Context.MODE_PRIVATE)
                    .getString("add_tool_click_mode", "NORMAL")
                // Unknown or missing saved names fall back to NORMAL, and the chosen mode's label
                // is shown on its button.
                owner.ballMode = AddToolClickMode.entries.firstOrNull { it.name == clickModeName } ?: AddToolClickMode.NORMAL
                val slideModeName = owner.stateHolder.service
                    .getSharedPreferences("zhiliu_user_preferences", Context.MODE_PRIVATE)
                    .getString("add_tool_slide_mode", "NORMAL")
                owner.slideMode = AddToolSlideMode.entries.firstOrNull { it.name == slideModeName } ?: AddToolSlideMode.NORMAL
                val background = owner.dpBackground(16f, Color.WHITE)
                val panel = LinearLayout(owner.ballView).apply {
                    orientation = LinearLayout.VERTICAL
                    this.background = background
                    contentDescription = "添加操作"
                    clipToOutline = true
                }
                panel.addView(owner.createActionButton("点击", "添加点击", "选择点击模式", owner.ballMode.label,
                    { owner.addToolClick() }, { owner.pickClickMode() }).root)
                val divider = View(owner.ballView).apply {
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, owner.dpToPx(1f))
                    setBackgroundColor(Color.parseColor("#F3F4F6"))
                }
                panel.addView(divider)
                panel.addView(owner.createActionButton("滑动", "添加滑动", "选择滑动模式", owner.slideMode.label,
                    { owner.addToolSlide() }, { owner.pickSlideMode() }).root)
                val panelWidth = owner.dpToPx(248f)
                // The height is two 50dp button rows plus the 1dp divider between them.
                val panelHeight = owner.dpToPx(50f) * 2 + owner.dpToPx(1f)
                panel.measure(
                    View.MeasureSpec.makeMeasureSpec(panelWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(panelHeight, View.MeasureSpec.EXACTLY),
                )
                val params = FloatingToolbarController.createPanelParams(panelWidth, panelHeight)
                owner.alignPanelTo(anchor, params, panelWidth, panelHeight)
                owner.ensureTouchOverlay()
                // Panel and params are set before addView. If addView throws, they and the
                // settings fields are cleared and the overlay is removed.
                owner.panel = panel
                owner.panelParams = params
                try {
                    owner.windowManager.addView(panel, params)
                } catch (error: Exception) {
                    owner.panel = null
                    owner.panelParams = null
                    owner.settingsScroll = null
                    owner.settingsParams = null
                    owner.removeOverlay()
                }
            }
            else -> owner.run {
                // Does nothing when keep-open is already set; otherwise it closes all panels
                // first, then refreshes state and resizes the action panel.
                if (!keepOpen) {
                    hideAllPanels()
                    keepOpen = true
                    refreshPanelState()
                    adjustActionPanelHeight(interactive = false)
                }
            }
        }
    }
}
