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

/** The floating ball's settings panel: the mode popup and the playback-settings status line. */
class FloatingPanelController(@JvmField val stateHolder: PanelStateHolder) {
    // The mode popup while it is shown in the overlay window.
    internal var modePanel: View? = null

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
