/*
 * Animates a slide-out panel open or closed inside a step dialog, keeping the shared measurements
 * on StepConfigDialog. Each call cancels any running slide, works out the start and end heights,
 * and sets the panel and handle layout params to the first frame. It then hands these values to
 * listeners that drive a 150 ms linear animator. Cached sizes (scrollOffset, dragOffset) are
 * computed on first use and reused later, and the new animator is stored so the next call can
 * cancel it.
 */
package app.scrollstep.internal

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.garroro.app.ui.component.scrollstep.StepConfigDialog

class ExpandCollapseAction(
    val state: StepConfigDialog,
    val scrollView: ScrollView,
    val panel: LinearLayout,
    val handle: LinearLayout,
    val container: LinearLayout,
) : (Boolean) -> Unit {
    override fun invoke(expand: Boolean) {
        // Cancelling first stops two animators from writing the same layout params at once.
        state.slideAnimator?.cancel()
        // Converts dp to pixels with the dialog's density, truncating: at density 2.5, 120 dp
        // becomes 300 px.
        val d: (Float) -> (Int) = density@{ it: Float ->
            return@density (it * state.density).toInt()
        }

        if (expand) {
            // The panel's natural height is measured only while the cache is unset, at the
            // container's inner width with unbounded height. Its earlier visibility is restored
            // afterwards.
            if (state.scrollOffset <= 0) {
                // Measure the panel once, showing it only for the measurement if it was hidden
                val wasVisible = panel.visibility == View.VISIBLE
                if (!wasVisible) {
                    panel.visibility = View.VISIBLE
                }
                val widthSpec = View.MeasureSpec.makeMeasureSpec(
                    container.width - container.paddingLeft - container.paddingRight,
                    View.MeasureSpec.EXACTLY
                )
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                panel.measure(widthSpec, heightSpec)
                state.scrollOffset = panel.measuredHeight
                if (!wasVisible) {
                    panel.visibility = View.GONE
                }
            }
            // The target height is the room left under maxPanelHeight after the content, with a
            // floor of 120 dp. At density 2, with maxPanelHeight 1000 and content 900, the
            // remainder of 100 is below 240, so 240 is used. A content height of zero leaves the
            // cache unset.
            if (state.dragOffset <= 0) {
                val mh = state.measureContentHeight()
                if (mh > 0) {
                    val md = state.maxPanelHeight - mh
                    state.dragOffset = if (md < d(120f)) d(120f) else md
                }
            }
            // With no cached target, the fallback is maxPanelHeight minus 140 dp, with the same
            // 120 dp floor.
            val eh = when {
                state.dragOffset > 0 -> state.dragOffset
                else -> {
                    val fe = state.maxPanelHeight - d(140f)
                    if (fe < d(120f)) d(120f) else fe
                }
            }
            val sh = scrollView.height
            val panelHeight = state.scrollOffset
            panel.visibility = View.VISIBLE
            // The panel starts fully transparent and at zero height, as the first frame of the
            // expand.
            panel.alpha = 0f
            val ph = (panel.layoutParams as LinearLayout.LayoutParams).apply {
                height = 0
                topMargin = 0
            }
            panel.layoutParams = ph
            val ch = state.chromeHeight
            val vh = ch + sh
            val ht = handle.layoutParams as FrameLayout.LayoutParams
            ht.height = vh
            // Keeps the handle's bottom edge handleHeight above the screen bottom: a screen of
            // 2000, chrome of 100, scroll view of 600 and handle of 40 give a top margin of 1260.
            ht.topMargin = state.screenHeight - vh - state.handleHeight
            handle.layoutParams = ht

            val va = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 150
                interpolator = LinearInterpolator()
                addUpdateListener(ExpandAnimationListener(this, sh, eh, ch, scrollView, ph, panelHeight, state, panel, ht, handle))
            }
            va.addListener(ExpandEndListener(ch, eh, scrollView, ph, state, panel, ht, handle))
            va.start()
            state.slideAnimator = va
        } else {
            val sh = scrollView.height
            val eh = panel.height
            // A panel with no laid-out height has nothing to animate, so it is hidden at once and
            // no animator starts.
            if (eh <= 0) {
                panel.visibility = View.GONE
                return
            }

            val hg = state.displayMode
            val th: Int
            // In displayMode the collapse target uses the same rule as the expanded height;
            // otherwise the panel shrinks toward collapsedHeight.
            if (hg) {
                if (state.dragOffset <= 0) {
                    val mh = state.measureContentHeight()
                    if (mh > 0) {
                        val md = state.maxPanelHeight - mh
                        state.dragOffset = if (md < d(120f)) d(120f) else md
                    }
                }
                val rawTh = when {
                    state.dragOffset > 0 -> state.dragOffset
                    else -> {
                        val fe = state.maxPanelHeight - d(140f)
                        if (fe < d(120f)) d(120f) else fe
                    }
                }
                th = rawTh
            } else {
                th = state.collapsedHeight
            }

            val ph = (panel.layoutParams as LinearLayout.LayoutParams).apply {
                // Setting the current height as an explicit value gives the animation a fixed
                // starting point.
                height = eh
            }
            panel.layoutParams = ph
            panel.alpha = 1f

            val ch = state.chromeHeight
            val vh = ch + sh

            val ht = handle.layoutParams as FrameLayout.LayoutParams
            ht.height = vh
            ht.topMargin = state.screenHeight - vh - state.handleHeight
            handle.layoutParams = ht

            val va = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 150
                interpolator = LinearInterpolator()
                addUpdateListener(CollapseAnimationListener(this, sh, th, ch, scrollView, ph, eh, state, panel, ht, handle))
            }
            va.addListener(StepAnimationListener(panel, ph, state, scrollView, ch, ht, handle))
            va.start()
            state.slideAnimator = va
        }
    }
}
