package com.garroro.app.service

import android.accessibilityservice.AccessibilityService
import app.overlay.OverlayWindows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class HostAccessibilityStateTest {
    @Test
    fun theConnectedAccessibilityServiceReachesTheOverlaysAndTheBallShows() {
        ShadowSettings.setCanDrawOverlays(true)
        val first = Robolectric.buildService(FloatingBallService::class.java).create()
        // Android 14+: without the accessibility service the ball runs with its notification only.
        assertNull(first.get().floatingBallContainer)
        first.destroy()

        var told = 0
        OverlayWindows.registerListener { told++ }
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        // What the system does once the user enables the service.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        assertTrue(HostAccessibilityState.serviceConnected.value)
        assertEquals(1, told)

        val ball = Robolectric.buildService(FloatingBallService::class.java).create()
        assertNotNull(ball.get().floatingBallContainer)
        ball.destroy()

        usher.destroy()
        assertFalse(HostAccessibilityState.serviceConnected.value)
        assertEquals(2, told)
    }
}
