/*
 * Lets the user drag the scan overlay window by moving its window-manager layout position with the
 * finger. The down event stores the raw touch point and the layout x/y in the shared Ref holders.
 * Each move adds the finger's total offset to those stored values and pushes the updated params to
 * the window manager.
 */
package com.garroro.app.service

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef

class ScanOverlayDragListener(
    val downRawX: FloatRef,
    val downRawY: FloatRef,
    val downLayoutX: IntRef,
    val layoutParams: WindowManager.LayoutParams,
    val downLayoutY: IntRef,
    val windowManager: WindowManager,
    val overlayService: ScanGraphOverlayService,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val lp = layoutParams
        val wm = windowManager
        val service = overlayService
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX.element = event.rawX
                downRawY.element = event.rawY
                downLayoutX.element = lp.x
                downLayoutY.element = lp.y
                true
            }

            MotionEvent.ACTION_MOVE -> {
                lp.x = downLayoutX.element + (event.rawX - downRawX.element).toInt()
                lp.y = downLayoutY.element + (event.rawY - downRawY.element).toInt()
                try {
                    // A failed update is logged by exception class only, and the event is still
                    // consumed, so one failure does not end the drag gesture.
                    wm.updateViewLayout(service.overlayView, lp)
                } catch (e: Throwable) {
                    Log.w("ScanGraphOverlay", "overlay drag failed: " + e.javaClass.simpleName)
                }
                true
            }

            else -> false
        }
    }
}
