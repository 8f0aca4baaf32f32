/*
 * Handles slider moves: derives new playback settings from the slider level, stores them in the
 * shared holder, publishes them to the controller's state, then refreshes the status text.
 */
package com.garroro.app.service

import android.widget.TextView
import app.sequence.ClickerPlaybackSettings
import kotlin.jvm.internal.Ref

/** 透明度滑块: 档位 n 映射到 alpha 0.25 + n * 0.25. */
class AlphaSliderListener(
    private val holder: Ref.ObjectRef<ClickerPlaybackSettings>,
    private val controller: FloatingPanelController,
    private val alphaText: TextView
) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        val settings = holder.element.copy(
            alpha = 0.25f + progress * 0.25f
        ).normalized()
        // The holder is written before bindStatusText reads it, so the text reflects the new
        // setting.
        holder.element = settings
        controller.stateHolder.update(settings)
        controller.bindStatusText(alphaText, holder)
    }
}
