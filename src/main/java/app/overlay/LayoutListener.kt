package app.overlay

import android.view.ViewTreeObserver

/** Re-applies the touch region after each layout pass of the host view. */
class LayoutListener(val owner: OverlayTouchRegion) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        owner.layoutPassCount++
        owner.update(false)
    }
}
