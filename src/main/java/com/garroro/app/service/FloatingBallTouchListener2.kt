/*
 * Turns touches on the floating ball into press feedback, dragging and tap-to-open on the owning
 * service. The down event stores the ball position, finger position and time in the shared Ref
 * holders, and the move, up and cancel events read them back. The caller passes those holders in,
 * so the caller owns that state. A move past the touch slop marks the gesture as a drag. Release
 * then either ends the drag or, after a short press in ball mode, opens the toolbar.
 */
package com.garroro.app.service

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.math.abs

class FloatingBallTouchListener2(
    val startBallX: IntRef,
    val service: FloatingBallService,
    val startBallY: IntRef,
    val downRawX: FloatRef,
    val downRawY: FloatRef,
    val dragged: BooleanRef,
    val downTime: LongRef,
    val touchSlop: Int,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startBallX.element = service.ballX
                startBallY.element = service.ballY
                downRawX.element = event.rawX
                downRawY.element = event.rawY
                dragged.element = false
                downTime.element = System.currentTimeMillis()
                service.applyBallState(service.ballStates.pressed)
                true
            }

            MotionEvent.ACTION_MOVE -> {
                // Offsets are measured from the down point, not from the previous move, so
                // rounding does not pile up. For example, down at raw x 100, now at 130, with the
                // ball starting at 20, puts the ball at x 50. Once dragged is set, it stays set
                // until the next down event, even if the finger comes back inside the slop.
                val dx = (event.rawX - downRawX.element).toInt()
                val dy = (event.rawY - downRawY.element).toInt()
                if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    dragged.element = true
                    service.moveBallTo(startBallX.element + dx, startBallY.element + dy)
                }
                true
            }

            MotionEvent.ACTION_UP -> {
                val pressDuration = System.currentTimeMillis() - downTime.element
                service.applyBallState(service.ballStates.released)
                if (dragged.element) {
                    service.onBallDragEnd()
                } else if (pressDuration < 300 && service.displayMode == FloatingBallService.DisplayMode.BALL) {
                    service.openedByTap = true
                    service.switchDisplayMode(FloatingBallService.DisplayMode.TOOLBAR, "tap")
                }
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                service.applyBallState(service.ballStates.released)
                if (dragged.element) service.onBallDragEnd()
                true
            }

            else -> false
        }
    }
}
