/*
 * A single two-argument function object whose behavior is selected by kind. Kind 0 turns a screen
 * tap on a FloatingBallService into a recorded click action. Kind 1 forwards two strings to a
 * callback. Any other kind draws StepScrollOverlay components onto a canvas. target and both
 * arguments are cast to the types each branch expects, so a kind that does not match its target or
 * arguments throws ClassCastException when invoked.
 */
package com.garroro.app.service

import android.graphics.Canvas
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import org.lormerex.lormerex.core.accessibility.AccessibilityService

internal class FloatingBallHandler(private val target: Any, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (this.kind) {
            0 -> {
                val service = this.target as FloatingBallService
                val xScreen = p1 as Float
                val yScreen = p2 as Float
                // Taps are recorded only while recording in PRECISION mode. Otherwise the call
                // does nothing.
                if (!service.isRecording || FloatingBallState.recordMode.value != RecordMode.PRECISION) {
                    return
                }
                // Clamps the coordinates into the screen. For example, x 1085.6 on a 1080-wide
                // screen becomes 1079, and a zero width clamps to 0.
                val safeX = xScreen.toInt().coerceIn(0, maxOf(0, service.screenWidth - 1))
                val safeY = yScreen.toInt().coerceIn(0, maxOf(0, service.screenHeight - 1))
                val accessibilityService = AccessibilityService.getInstance()
                // With no accessibility service instance, targetSelector is null.
                val targetSelector = if (accessibilityService != null) {
                    val sourceNode = D7.i_2.A(accessibilityService, safeX, safeY)
                    // The node is recycled in finally, even if resolve throws.
                    try {
                        NodeSelectorResolver.resolve(sourceNode, safeX, safeY)
                    } finally {
                        sourceNode?.recycle()
                    }
                } else {
                    null
                }
                val currentPackage = service.packageName?.toString()
                // The raw float coordinates go into the action, not the clamped ones.
                val action = ClickActionFactory.buildClickAction(
                    targetSelector,
                    xScreen,
                    yScreen,
                    currentPackage,
                    when (service.locatorPreference) {
                        ClickLocatorPreference.COORDINATE -> LocatorMode.COORDINATE
                        ClickLocatorPreference.AUTO -> LocatorMode.AUTO
                    }
                )
                FloatingBallState.addAction(action)
                // This size is read right after the add. It gives the count shown in the status
                // and, minus one, the new action's index.
                val actionsAfterAdd = (FloatingBallState.actions.value as List<*>).size
                FloatingBallService.statusFlow.value = FloatingBallService.Status.ActionCount(actionsAfterAdd)
                // Highlights appear only for AUTO actions whose selector has a primary node and at
                // least one rectangle.
                if (action.locatorMode == LocatorMode.AUTO && targetSelector?.primaryNode != null && targetSelector.highlightRects.isNotEmpty()) {
                    service.showLocatorHighlights(targetSelector.highlightRects)
                }
                if (action.locatorMode == LocatorMode.AUTO) {
                    val executionPlan = RecordingLocatorCodec.buildExecutionPlan(action)
                    service.stepLabelController?.let { controller ->
                        val actionIndex = actionsAfterAdd - 1
                        // If the controller does not replace the label at this index, the label is
                        // stored in pendingLabels under the same index.
                        val replaced = controller.updateLabel(actionIndex, executionPlan.displayLabel, true)
                        if (!replaced) {
                            controller.pendingLabels[actionIndex] = executionPlan.displayLabel
                        }
                    }
                }
                Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = this.target as (String, String) -> Any?
                callback.invoke(p1 as String, p2 as String)
                Unit
            }
            else -> {
                val overlay = this.target as StepScrollOverlay
                val canvas = p1 as Canvas
                @Suppress("UNCHECKED_CAST")
                val components = p2 as List<StepScrollOverlay.Component>
                overlay.drawComponents(canvas, components)
                Unit
            }
        }
        return
    }
}
