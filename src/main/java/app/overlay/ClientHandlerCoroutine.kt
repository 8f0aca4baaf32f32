package app.overlay

import android.view.ViewTreeObserver

/** Re-applies the touch region before the host view draws; never cancels the draw. */
class ClientHandlerCoroutine(val owner: OverlayTouchRegion) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        owner.update(false)
        return true
    }
}
