/*
 * Carries five behaviours in one two-argument function, chosen by branch and run by casting owner
 * and the arguments to the types each branch needs. A mismatched owner or argument type throws
 * ClassCastException. Branch 0 drags the floating ball, 2 and 3 draw overlay components, and any
 * branch above 3 settles an upload consent request.
 */
package com.garroro.app.service

import android.graphics.Canvas
import androidx.lifecycle.viewModelScope
import app.ui.screen.AiChatViewModel
import com.garroro.app.ui.component.scrollstep.StepComponent
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import kotlinx.coroutines.launch
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.engines.Engines
import app.overlay2.SliderBOverlay

// Class: SwitchDispatchFunction
class SwitchDispatchFunction(val owner: Any, val branch: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val result: Any? = when (branch) {
            0 -> {
                // Moves the floating ball by (dx, dy), keeping it inside the screen bounds
                val dx = p1 as Int
                val dy = p2 as Int
                with(owner as FloatingPanelController) {
                    // With no layout params or view, the block returns early: the ball is not
                    // moved and the panels are not repositioned.
                    val lp = ballParams ?: return@with
                    val view = ballView ?: return@with
                    val ballSize = lp.width
                    val ballHeight = lp.height
                    // x stays 4dp from both side edges; on a 1080px screen with a 150px ball and
                    // dp(4f) = 12, x is clamped to 12..918. coerceIn throws
                    // IllegalArgumentException if the screen is narrower than the ball plus both
                    // margins.
                    lp.x = (lp.x + dx).coerceIn(
                        dp(4f),
                        screenWidth - ballSize - dp(4f)
                    )
                    // y stays 4dp below the status bar and 8dp above the bottom edge.
                    lp.y = (lp.y + dy).coerceIn(
                        dp(4f) + statusBarHeight,
                        screenHeight - ballHeight - dp(8f)
                    )
                    // A failed layout update is ignored, and the panels are still repositioned.
                    try {
                        windowManager.updateViewLayout(view, lp)
                    } catch (e: Exception) { }
                    repositionPanels()
                }
                Unit
            }
            1 -> Engines.Companion.d(owner as ScriptRuntime, p1, p2 as String)
            2 -> {
                (owner as StepScrollOverlay).drawComponentBody(
                    p1 as Canvas,
                    p2 as StepComponent,
                    if (p2.picked) StepScrollOverlay.pulseFactor() else 0f,
                    owner.componentAlpha[p2.id] ?: 1f
                )
                Unit
            }
            3 -> {
                (owner as SliderBOverlay).drawComponents(p1 as Canvas, p2 as List<*>)
                Unit
            }
            else -> {
                val viewModel = owner as AiChatViewModel
                val flowId = p1 as String
                val decision = p2 as Boolean
                // Completes the pending upload consent request if it belongs to this flow
                val consent = viewModel.noteUploadBridge.uploadConsent
                val pending = consent.pendingRequest.value
                if (pending != null && pending.flowId == flowId) {
                    val deferred = consent.pendingDecision
                    if (deferred != null) {
                        // Both fields are cleared before complete, so a second call for the same
                        // flow finds nothing pending and cannot complete the deferred twice.
                        consent.pendingDecision = null
                        consent.pendingRequest.value = null
                        deferred.complete(decision)
                    }
                }
                // The continuation is launched whether or not a pending request matched this flow.
                viewModel.viewModelScope.launch { viewModel.continueAnswerUploadConsent(flowId, decision) }
                Unit
            }
        }
        return result
    }
}
