package app.overlay

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class OverlayHostTest {
    private fun action(name: String, type: String) =
        Intent(ApplicationProvider.getApplicationContext(), StepFloatingService::class.java)
            .setAction("com.garroro.app.ui.component.scrollstep.$name")
            .putExtra("step_type", type)

    private fun touch(view: android.view.View, action: Int, x: Float, y: Float): Boolean =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun scrollStepBoxesAreDrawnAndTouchedThroughTheSharedHost() {
        // Android 14+: the step overlay waits for the accessibility service before it attaches.
        val controller = Robolectric.buildService(StepFloatingService::class.java).create()
        controller.withIntent(action("START", "text")).startCommand(0, 1)
        controller.withIntent(action("ADD_COMPONENT", "control")).startCommand(0, 2)
        val overlay = controller.get().overlayManager!!
        assertFalse(overlay.attached)
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(overlay.attached)
        val host = AppOverlayHost.hostView!!

        // The host covers both boxes and draws them; the gap beside them stays clear.
        val (a, b) = overlay.components.map { overlay.touchParamsById.getValue(it.id) }
        val area = AppOverlayHost.dirtyRect
        assertEquals(a.x, area.left)
        assertEquals(b.y + b.height, area.bottom)
        val frame = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888)
        host.draw(Canvas(frame))
        val gapX = 10f
        val gapY = a.height + 10f
        assertTrue(Color.alpha(frame.getPixel(3, a.height / 2)) > 0)
        assertEquals(0, Color.alpha(frame.getPixel(gapX.toInt(), gapY.toInt())))

        // In edit mode a touch on a box is routed to it and drags it; one in the gap is let through.
        // Edit mode orbits the boxes on every frame (ProgressInvalidator); the looper only runs for set times.
        val service = controller.get()
        service.onStartCommand(action("ENTER_EDIT", "text"), 0, 3)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertTrue(overlay.offsetX != 0f || overlay.offsetY != 0f)
        assertFalse(touch(host, MotionEvent.ACTION_DOWN, area.left + gapX, area.top + gapY))
        val x = a.x + 20f
        val y = a.y + 20f
        assertTrue(touch(host, MotionEvent.ACTION_DOWN, x, y))
        assertTrue(AppOverlayHost.hasActiveContributors())
        touch(host, MotionEvent.ACTION_MOVE, x + 15f, y + 5f)
        touch(host, MotionEvent.ACTION_MOVE, x + 60f, y + 30f)
        touch(host, MotionEvent.ACTION_UP, x + 60f, y + 30f)
        assertEquals(a.x + 60, overlay.components[0].x)
        assertFalse(AppOverlayHost.hasActiveContributors())
        assertTrue(AppOverlayHost.dirtyRect.contains(a.x + 60, a.y + 30))

        service.onStartCommand(action("EXIT_EDIT", "text"), 0, 4)
        assertEquals(0f, overlay.offsetX)
        controller.destroy()
        assertTrue(AppOverlayHost.overlayContributors.isEmpty())
        usher.destroy()
    }
}
