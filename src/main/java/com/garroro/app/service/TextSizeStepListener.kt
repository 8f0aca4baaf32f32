/*
 * Handles a step control's value by turning it into a playback interval, storing the normalized
 * settings in the shared ref, pushing them to the panel state holder and refreshing the status
 * label.
 */
package com.garroro.app.service

import android.widget.TextView
import kotlin.jvm.internal.Ref
import app.sequence.ClickerPlaybackSettings

// Class: TextSizeStepListener
class TextSizeStepListener(
    val valueRef: Ref.ObjectRef<ClickerPlaybackSettings>,
    val floatingWindow: FloatingPanelController,
    val label: TextView
) : Function1<Any, Any> {

    override fun invoke(value: Any): Any {
        // Value 0 gives 50 ms and 150 gives 200 ms; a non-Int value throws ClassCastException.
        val intervalIndex = (value as Int) + 50
        val nextValue = valueRef.element!!.copy(intervalMs = intervalIndex).normalized()
        valueRef.element = nextValue
        floatingWindow.stateHolder.updateSettings(nextValue)
        // The ref is updated first so the label reads the new settings.
        FloatingPanelController.bindStatusText(label, valueRef)
        return Unit
    }
}
