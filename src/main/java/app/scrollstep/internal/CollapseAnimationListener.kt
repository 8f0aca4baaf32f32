/*
 * Drives one frame of the panel's collapse animation. Each update reads the animator's Float
 * progress and shrinks the scroll content from pickedHeight toward collapsedHeight. It also
 * shrinks and fades pickBubble1, and moves the outer frame so its bottom stays handleHeight above
 * the screen bottom. All sizes are written into layout param objects that the caller passes in,
 * and the same objects are reused on every frame.
 */
package app.scrollstep.internal

import android.animation.ValueAnimator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.garroro.app.ui.component.scrollstep.StepConfigDialog

class CollapseAnimationListener(
    private val animator: ValueAnimator,
    private val pickedHeight: Int,
    private val collapsedHeight: Int,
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
     * Progress comes from the captured animator, not from the animation argument; a non-Float
     * value makes the frame a no-op. With pickedHeight 600, collapsedHeight 200 and progress 0.25,
     * visibleHeight is 600 + (−400 × 0.25) = 500.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animator.animatedValue as? Float)?.let { progress ->
            val visibleHeight =
                (pickedHeight + (collapsedHeight - pickedHeight) * progress).toInt()
            // peekHeight is added on top of the content so that the frame also holds the peek
            // area.
            val viewportHeight = visibleHeight + peekHeight
            (panelContent.layoutParams as LinearLayout.LayoutParams).apply {
                height = visibleHeight
                panelContent.layoutParams = this
            }
            contentParams.apply {
                // The bubble height and its 4 dp top margin run from full at progress 0 to zero at
                // progress 1. The margin is cut to whole pixels before it is scaled.
                height = (maxPanelHeight * (1f - progress)).toInt()
                topMargin = ((4 * panel.density).toInt() * (1f - progress)).toInt()
            }
            pickBubble1.layoutParams = contentParams
            pickBubble1.alpha = 1f - progress
            params.apply {
                height = viewportHeight
                // Keeps the frame's bottom edge fixed, so as viewportHeight shrinks the top margin
                // grows by the same amount.
                topMargin = panel.screenHeight - viewportHeight - panel.handleHeight
            }
            panelFrame.layoutParams = params
        }
    }
}
