package com.garroro.app.ui.component.scrollstep

import android.content.Intent
import android.os.Looper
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
class StepFloatingServiceTest {
    private fun action(name: String, type: String? = null) =
        Intent(ApplicationProvider.getApplicationContext(), StepFloatingService::class.java)
            .setAction("com.garroro.app.ui.component.scrollstep.$name")
            .apply { if (type != null) putExtra("step_type", type) }

    @Test
    fun componentsComeAndGoAndTheLastOneStopsTheService() {
        val controller = Robolectric.buildService(StepFloatingService::class.java).create()
        val service = controller.get()
        assertTrue(StepFloatingService.running)
        controller.withIntent(action("START", "image")).startCommand(0, 1)
        controller.withIntent(action("START")).startCommand(0, 2)
        controller.withIntent(action("ADD_COMPONENT", "control")).startCommand(0, 3)
        assertEquals(2, StepFloatingService.stepCount)
        val overlay = service.overlayManager!!
        assertEquals(listOf(ScrollStepKind.IMAGE, ScrollStepKind.CONTROL), overlay.components.map { it.kind })
        assertEquals(2, overlay.touchViews.values.count { it.isAttachedToWindow })

        controller.withIntent(action("REMOVE_LAST")).startCommand(0, 4)
        controller.withIntent(action("REMOVE_LAST")).startCommand(0, 5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, StepFloatingService.stepCount)
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        assertFalse(StepFloatingService.running)
    }
}
