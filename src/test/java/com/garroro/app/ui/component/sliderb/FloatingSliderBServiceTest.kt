package com.garroro.app.ui.component.sliderb

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.overlay.OverlayOpacity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FloatingSliderBServiceTest {
    private fun action(name: String) =
        Intent(ApplicationProvider.getApplicationContext(), FloatingSliderBService::class.java)
            .setAction("com.garroro.app.ui.component.sliderb.$name")
            .putExtra("step_offset", 0)

    @Test
    fun startedWithAComponentAddedEditedFadedScaledAndStopped() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Android 14+: the overlay's windows go through the connected accessibility service.
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        val controller = Robolectric.buildService(FloatingSliderBService::class.java).create()
        val service = controller.get()
        assertTrue(FloatingSliderBService.running)
        // START makes the first component; a second START adds nothing, ADD_COMPONENT does.
        controller.withIntent(action("START")).startCommand(0, 1)
        controller.withIntent(action("START")).startCommand(0, 2)
        controller.withIntent(action("ADD_COMPONENT")).startCommand(0, 3)
        assertEquals(2, FloatingSliderBService.componentCount)
        val overlay = service.controller!!
        assertEquals(listOf("1A", "2A"), overlay.components.map { it.textA() })
        assertEquals(2, overlay.touchViews.values.count { it.isAttachedToWindow })

        // Edit mode orbits the components with an endless animator; the looper only runs for set times.
        service.onStartCommand(action("ENTER_EDIT"), 0, 4)
        assertTrue(overlay.dragging)
        // A drag on ball B moves it; the window moves to the new bounds and shows again three frames later.
        val view = overlay.touchViews.getValue(1)
        val b = PointF(overlay.components[0].pointB.x, overlay.components[0].pointB.y)
        for ((act, dy) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 90f, MotionEvent.ACTION_UP to 90f))
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, b.x, b.y + dy, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(b.y + 90f, overlay.components[0].pointB.y, 0.01f)
        assertEquals(1f, view.alpha, 0f)
        assertFalse(overlay.components[0].dirty)
        service.onStartCommand(action("EXIT_EDIT"), 0, 5)
        assertFalse(overlay.dragging)

        context.getSharedPreferences("overlay_component_opacity", Context.MODE_PRIVATE)
            .edit().putFloat("alpha", 0.05f).commit()
        controller.withIntent(action("APPLY_OPACITY")).startCommand(0, 6)
        shadowOf(Looper.getMainLooper()).idle()
        // Opacity is kept within 0.1..1; the renderer draws with it.
        assertEquals(0.1f, OverlayOpacity.cached!!, 0.001f)
        // A larger scale grows the balls, and each window is fitted to its component again.
        val width = overlay.viewParams.getValue(1).width
        app.overlay.OverlayScale.setScale(context, 1.5f)
        controller.withIntent(action("APPLY_SCALE")).startCommand(0, 6)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(overlay.viewParams.getValue(1).width > width)
        app.overlay.OverlayScale.setScale(context, 1f)
        controller.withIntent(action("SET_HIDDEN")).startCommand(0, 7)
        assertEquals(View.INVISIBLE, overlay.touchViews.values.first().visibility)

        controller.withIntent(action("REMOVE_LAST")).startCommand(0, 8)
        assertEquals(1, FloatingSliderBService.componentCount)
        controller.withIntent(action("STOP")).startCommand(0, 9)
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        assertFalse(FloatingSliderBService.running)
        assertEquals(0, FloatingSliderBService.componentCount)
        usher.destroy()
    }
}
