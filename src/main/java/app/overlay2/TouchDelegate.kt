/*
 * Adapts a TouchRegionWindow to TouchHandler by passing every touch event to its onTouchEvent and
 * returning that result.
 */
package app.overlay2

import android.view.MotionEvent
import app.overlay.TouchHandler

/**
 * 将 [TouchHandler.onTouch] 委托到 [TouchRegionWindow.onTouchEvent]。
 */
internal class TouchDelegate(
    private val host: TouchRegionWindow
) : TouchHandler {
    override fun onTouch(event: MotionEvent): Boolean =
        host.onTouchEvent(event)
}
