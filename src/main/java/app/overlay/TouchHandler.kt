package app.overlay

import android.view.MotionEvent

/** Takes every event of a gesture the host view ([OverlayView]) routed to it on ACTION_DOWN. */
fun interface TouchHandler {
    fun onTouch(event: MotionEvent): Boolean
}
