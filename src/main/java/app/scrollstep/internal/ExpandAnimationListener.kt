/*
 * Drives one frame of the panel's expand animation. The content area grows from collapsedHeight to
 * pickedHeight while pickBubble1 grows toward maxPanelHeight, gains its top margin and fades in.
 * The outer frame's height and top margin are worked out again on each frame so that its bottom
 * stays handleHeight above the screen bottom.
 */
package app.scrollstep.internal

import android.animation.ValueAnimator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.garroro.app.ui.component.scrollstep.StepConfigDialog

class ExpandAnimationListener(
    private val animator: ValueAnimator,
    private val collapsedHeight: Int,
    private val pickedHeight: Int,
    private val peekHeight: Int,
    private val panelContent: ScrollView,
    private val contentParams: LinearLayout.LayoutParams,
    private val maxPanelHeight: Int,
    private val panel: StepConfigDialog,
    private val pickBubble1: LinearLayout,
    private val params: FrameLayout.LayoutParams,
    private val panelFrame: LinearLayout,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * A non-Float animated value skips the frame. With collapsedHeight 200, pickedHeight 600 and
     * progress 0.5, visibleHeight is 200 + 400 × 0.5 = 400.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animator.animatedValue as? Float)?.let { progress ->
            val visibleHeight =
                (
                    collapsedHeight +
                    (pickedHeight - collapsedHeight) * progress
                    ).toInt()
            val viewportHeight = visibleHeight + peekHeight
            (panelContent.layoutParams as LinearLayout.LayoutParams).apply {
                height = visibleHeight
                // Assigning the params object back to the view is what makes the new height take
                // effect.
                panelContent.layoutParams = this
            }
            contentParams.apply {
                height = (maxPanelHeight * progress).toInt()
                // The 4 dp margin is cut to whole pixels before it is scaled, so it reaches its
                // full value only at progress 1.
                topMargin = ((4 * panel.density).toInt() * progress).toInt()
            }
            pickBubble1.layoutParams = contentParams
            pickBubble1.alpha = progress
            params.apply {
                height = viewportHeight
                topMargin = panel.screenHeight - viewportHeight - panel.handleHeight
            }
            panelFrame.layoutParams = params
        }
    }
}
