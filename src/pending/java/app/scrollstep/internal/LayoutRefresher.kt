/*
 * Works out the step panel's sizes again from the current screen size and applies them to the
 * views it was given. It measures the content at its natural height to get collapsedHeight, then
 * sizes and places the peek frame from that. Next it sets dragOffset, the advanced panel's
 * scrollOffset and, in image mode, the image scroll height. The last two steps run only before API
 * 34; on API 34 and later the params view is moved down by one screen height and a delayed task is
 * posted. The order of steps matters because later steps read values that earlier ones store on
 * panel.
 */
package app.scrollstep.internal

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.garroro.app.ui.component.scrollstep.StepConfigDialog

class LayoutRefresher(
    private val panel: StepConfigDialog,
    private val parent: ScrollStepTouchLayout,
    private val panelContent: ScrollView,
    private val pickBubble1: LinearLayout,
    private val params: LinearLayout,
    private val panelFrame: LinearLayout,
) : Runnable {
    override fun run() {
            panel.updateScreenSize()
            // This must come after updateScreenSize so that the 90% cap uses the current screen
            // height.
            panel.maxPanelHeight = (panel.screenHeight * 0.9f).toInt()

            // Falls back to the screen width when the parent reports a width of zero or less, for
            // example before its first layout.
            val hostWidth = parent.width.takeIf { it > 0 } ?: panel.screenWidth
            val layoutParams =
                panelContent.layoutParams as LinearLayout.LayoutParams
            // Setting WRAP_CONTENT before measuring with an unspecified height lets measuredHeight
            // report the content's natural height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            panelContent.layoutParams = layoutParams
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                hostWidth,
                View.MeasureSpec.EXACTLY,
            )
            val heightSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED,
            )
            panelContent.measure(widthSpec, heightSpec)

            val wrapHeight = panelContent.measuredHeight

            // Enforces an 80 dp minimum. At density 2.0 a 120 px wrap height becomes 160 px, while
            // a 300 px wrap height is kept.
            panel.collapsedHeight =
                if (wrapHeight < (80 * panel.density).toInt()) {
                    (80 * panel.density).toInt()
                } else {
                    wrapHeight
                }
            panel.pickedHeight = panel.measureContentHeight()
            layoutParams.height = panel.collapsedHeight
            panelContent.layoutParams = layoutParams
            panelContent.isEnabled = false


            // The peek frame is sized to hold both heights at once, and its top margin puts its
            // bottom handleHeight above the screen bottom.
            val peekTotalHeight =
                panel.collapsedHeight + panel.pickedHeight
            val wrapParams =
                params.layoutParams as FrameLayout.LayoutParams
            wrapParams.height = peekTotalHeight
            wrapParams.topMargin =
                panel.screenHeight - peekTotalHeight - panel.handleHeight
            params.layoutParams = wrapParams
            val contentHeight = panel.measureContentHeight()
            if (contentHeight > 0) {
                // dragOffset is the room left under maxPanelHeight after the content, with a 120
                // dp floor. At density 2 with maxPanelHeight 1800, content of 1000 gives 800.
                // Content of 1600 gives 200, which is below 240, so 240 is used.
                val effectiveOffset = (
                        panel.maxPanelHeight -
                                contentHeight
                        ).takeIf { it >= (120 * panel.density).toInt() }
                        ?: (120 * panel.density).toInt()
                panel.dragOffset = effectiveOffset
            }
            // The advanced panel is measured only before API 34, and only while scrollOffset is
            // zero or less.
            if (!StepConfigDialog.isApi34OrLater() &&
                panel.scrollOffset <= 0 &&
                panel.scrollOffset <= 0
            ) {
                // This step is skipped when there is no advanced panel or no parentView. The width
                // matches the parent's width less its padding.
                panel.advancedPanel?.let { adv ->
                    val pv = panel.parentView ?: return@let
                    // Measure the advanced panel, briefly showing it if it is hidden.
                    val wasVisible =
                        adv.visibility == View.VISIBLE
                    if (!wasVisible) {
                        adv.visibility = View.VISIBLE
                    }
                    adv.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            pv.width - pv.paddingLeft - pv.paddingRight,
                            View.MeasureSpec.EXACTLY,
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED,
                        ),
                    )
                    panel.scrollOffset = adv.measuredHeight
                    // Hides the panel again as GONE only when it was not visible before measuring.
                    if (!wasVisible) {
                        adv.visibility = View.GONE
                    }
                }
            }
            if (panel.imageMode && !StepConfigDialog.isApi34OrLater()) {
                panel.scrollView?.let { imageScroll ->
                    if (panel.dragOffset <= 0) {
                        val ch = panel.measureContentHeight()
                        if (ch > 0) {
                            panel.dragOffset = (
                                    panel.maxPanelHeight - ch
                                    ).takeIf { it >= (120 * panel.density).toInt() }
                                    ?: (120 * panel.density).toInt()
                        }
                    }
                    // Without a positive dragOffset, the image area gets maxPanelHeight less 140
                    // dp, but never less than 120 dp. At density 2 with maxPanelHeight 1800, that
                    // is 1520.
                    val desired = panel.dragOffset.takeIf { it > 0 }
                        ?: (
                                panel.maxPanelHeight - (140 * panel.density).toInt()
                                ).coerceAtLeast((120 * panel.density).toInt())
                    val scrollParams =
                        imageScroll.layoutParams as LinearLayout.LayoutParams
                    scrollParams.height = desired
                    imageScroll.layoutParams = scrollParams
                    imageScroll.requestLayout()
                }
            }
            // panelFrame is hidden at the end of every refresh.
            panelFrame.visibility = View.GONE
            if (StepConfigDialog.isApi34OrLater()) {
                // On API 34 and later the params view starts one screen height below its place,
                // and a task built from panel and params is posted to run after 10 ms.
                params.translationY = panel.screenHeight.toFloat()
                parent.postDelayed(com.stardust.lormerex.runtime.api.n_2(panel, params, 5), 10L)
            }
    }

}
