/*
 * A square touch handle that draws a marker and reports a drag in raw screen coordinates.
 * ACTION_DOWN starts the drag and passes both the finger point and the handle's on-screen centre
 * to onStart. Moves go to onMove and UP goes to onEnd, while CANCEL ends the drag without calling
 * onEnd. The dragging flag gates move, up and cancel, so these are declined unless a down came
 * first.
 */
package app.scrollstep.internal

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.widget.LinearLayout
import com.garroro.app.ui.component.scrollstep.ScrollStepKind
import com.garroro.app.ui.component.scrollstep.roundedBackground

class DragHandleView(
    bgColor: Int, private val dp: (Float) -> Int, ctx: Context, private val onStart: (Float, Float, Float, Float) -> Unit, private val onMove: (Float, Float) -> Unit, private val onEnd: (Float, Float) -> Unit, private val style: ScrollStepKind, private val colorIndex: Int
) : View(ctx) {
    private var dragging = false
    init {
        background = roundedBackground(bgColor, dp(8f))
        layoutParams = LinearLayout.LayoutParams(dp(34f), dp(34f))
    }
    override fun onDraw(canvas: Canvas) {
        ScrollStepMarkers.drawMarker(context, canvas, width / 2f, height / 2f, dp(18f).toFloat(), style, colorIndex)
    }
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                // Every ancestor is told not to intercept, so a scrolling parent cannot take over
                // the gesture mid-drag. UP and CANCEL undo this.
                generateSequence<ViewParent>(parent) { it.parent }.forEach { p -> p.requestDisallowInterceptTouchEvent(true) }
                val loc = IntArray(2)
                getLocationOnScreen(loc)
                // Screen-space centre of the handle, from its on-screen top-left plus half its
                // size. For example, a 34-pixel view at (100, 200) gives (117, 217).
                val startX = loc[0] + width / 2f
                val startY = loc[1] + height / 2f
                onStart(e.rawX, e.rawY, startX, startY)
                try {
                    // Pointer capture is attempted and any failure is ignored; the drag still
                    // works through the normal touch events.
                    requestPointerCapture()
                } catch (_: Throwable) {
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) return false
                onMove(e.rawX, e.rawY)
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) return false
                dragging = false
                try {
                    releasePointerCapture()
                } catch (_: Throwable) {
                }
                generateSequence<ViewParent>(parent) { it.parent }.forEach { p -> p.requestDisallowInterceptTouchEvent(false) }
                onEnd(e.rawX, e.rawY)
                return true
            }
            // Cancel resets the state like UP does but skips onEnd, so the caller gets no final
            // position for an aborted drag.
            MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return false
                dragging = false
                try {
                    releasePointerCapture()
                } catch (_: Throwable) {
                }
                generateSequence<ViewParent>(parent) { it.parent }.forEach { p -> p.requestDisallowInterceptTouchEvent(false) }
                return true
            }
        }
        // Other actions, such as extra pointers going down or up, are consumed only while a drag
        // is in progress.
        return dragging
    }
}
