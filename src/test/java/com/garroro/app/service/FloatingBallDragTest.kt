package com.garroro.app.service

import android.accessibilityservice.AccessibilityService
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FloatingBallDragTest {
    private fun touch(service: FloatingBallService, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        service.floatingBallContainer!!.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun aDraggedBallSnapsToTheNearerEdgeAndATapOpensTheToolbar() {
        ShadowSettings.setCanDrawOverlays(true)
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        val controller = Robolectric.buildService(FloatingBallService::class.java).create()
        val service = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val startY = service.ballY

        // Dragged right past the middle of the screen: the ball follows, then slides to the right edge.
        touch(service, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(service, MotionEvent.ACTION_MOVE, 700f, 110f)
        assertEquals(startY + 100, service.ballY)
        touch(service, MotionEvent.ACTION_UP, 700f, 110f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val width = service.resources.displayMetrics.widthPixels
        assertEquals(width - service.floatingBallContainer!!.width, service.ballX)
        assertEquals(FloatingBallService.DisplayMode.BALL, service.displayMode)

        // A short press without moving is a tap.
        touch(service, MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(service, MotionEvent.ACTION_UP, 5f, 5f)
        assertEquals(FloatingBallService.DisplayMode.TOOLBAR, service.displayMode)
        assertTrue(service.openedByTap)

        controller.destroy()
        usher.destroy()
    }
}
