package app.scrollstep.internal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.garroro.app.ui.component.scrollstep.StepConfigDialog

/**
 * End of the expand slide started by [ExpandCollapseAction]: the options keep their natural
 * height, the scroll view the expanded height, and the frame stays anchored above the bottom.
 */
class ExpandEndListener(
    private val chromeHeight: Int,
    private val expandedHeight: Int,
    private val scrollView: ScrollView,
    private val panelParams: LinearLayout.LayoutParams,
    private val state: StepConfigDialog,
    private val panel: LinearLayout,
    private val frameParams: FrameLayout.LayoutParams,
    private val frame: LinearLayout,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // A slide cancelled by a newer one leaves the layout to the newer animator.
        if (state.slideAnimator !== animation) return
        state.slideAnimator = null
        state.displayMode = true
        val scrollParams = scrollView.layoutParams as LinearLayout.LayoutParams
        scrollParams.height = expandedHeight
        scrollView.layoutParams = scrollParams
        panelParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        panelParams.topMargin = (4 * state.density).toInt()
        panel.layoutParams = panelParams
        panel.alpha = 1f
        val total = expandedHeight + chromeHeight
        frameParams.height = total
        frameParams.topMargin = state.screenHeight - total - state.handleHeight
        frame.layoutParams = frameParams
    }
}
