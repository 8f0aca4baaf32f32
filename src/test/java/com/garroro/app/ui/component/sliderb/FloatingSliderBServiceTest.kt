package com.garroro.app.ui.component.sliderb

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FloatingSliderBServiceTest {
    private fun action(name: String) =
        Intent(ApplicationProvider.getApplicationContext(), FloatingSliderBService::class.java)
            .setAction("com.garroro.app.ui.component.sliderb.$name")
            .putExtra("step_offset", 0)

    @Test
    fun startedWithAComponentAddedEditedFadedAndStopped() {
        val context = ApplicationProvider.getApplicationContext<Context>()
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

        // Edit mode pulses the handles on every frame; the looper is not idled until it ends.
        service.onStartCommand(action("ENTER_EDIT"), 0, 4)
        assertTrue(overlay.dragging)
        service.onStartCommand(action("EXIT_EDIT"), 0, 5)
        assertFalse(overlay.dragging)

        context.getSharedPreferences("overlay_component_opacity", Context.MODE_PRIVATE)
            .edit().putFloat("alpha", 0.05f).commit()
        controller.withIntent(action("APPLY_OPACITY")).startCommand(0, 6)
        shadowOf(Looper.getMainLooper()).idle()
        // Opacity is kept within 0.1..1.
        assertEquals(0.1f, overlay.touchViews.values.first().alpha, 0.001f)
        controller.withIntent(action("SET_HIDDEN")).startCommand(0, 7)
        assertEquals(View.INVISIBLE, overlay.touchViews.values.first().visibility)

        controller.withIntent(action("REMOVE_LAST")).startCommand(0, 8)
        assertEquals(1, FloatingSliderBService.componentCount)
        controller.withIntent(action("STOP")).startCommand(0, 9)
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        assertFalse(FloatingSliderBService.running)
        assertEquals(0, FloatingSliderBService.componentCount)
    }
}
