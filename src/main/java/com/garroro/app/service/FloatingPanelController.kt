package com.garroro.app.service

import android.content.Context
import android.view.View
import android.widget.TextView
import app.sequence.ClickerPlaybackSettings
import kotlin.jvm.internal.Ref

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

/** The step component the panel's add button puts on screen: slider B or a scroll step of one kind. */
enum class StepComponentType { SLIDER, TEXT, CONTROL, IMAGE }

/** The floating ball's panel menu: the component to add, the mode popup, more options and the playback-settings status line. */
class FloatingPanelController(@JvmField val stateHolder: PanelStateHolder) {
    var componentType = StepComponentType.SLIDER

    // The panel menu, its more-options section and the mode popup while they are shown in the overlay window.
    internal var menuView: View? = null
    internal var moreOptionsView: View? = null
    internal var modePanel: View? = null

    fun openMoreOptions() {
        moreOptionsView?.visibility = View.VISIBLE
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
        @JvmStatic
        fun bindStatusText(label: TextView, settingsRef: Ref.ObjectRef<ClickerPlaybackSettings>) {
            label.text = settingsRef.element.getLoopDescription()
        }
    }
}
