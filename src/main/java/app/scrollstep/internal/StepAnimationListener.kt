package app.scrollstep.internal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.garroro.app.ui.component.scrollstep.StepConfigDialog

/**
 * End of the collapse slide started by [ExpandCollapseAction]: the options are hidden at zero
 * height and the frame is fitted to the scroll view and chrome that remain.
 */
class StepAnimationListener(
    private val panel: LinearLayout,
    private val panelParams: LinearLayout.LayoutParams,
    private val state: StepConfigDialog,
    private val scrollView: ScrollView,
    private val chromeHeight: Int,
    private val frameParams: FrameLayout.LayoutParams,
    private val frame: LinearLayout,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (state.slideAnimator !== animation) return
        state.slideAnimator = null
        state.displayMode = false
        panel.visibility = View.GONE
        panelParams.height = 0
        panelParams.topMargin = 0
        panel.layoutParams = panelParams
        val total = scrollView.height + chromeHeight
        frameParams.height = total
        frameParams.topMargin = state.screenHeight - total - state.handleHeight
        frame.layoutParams = frameParams
    }
}
