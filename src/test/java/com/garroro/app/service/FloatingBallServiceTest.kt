package com.garroro.app.service

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FloatingBallServiceTest {
    @Test
    fun theLauncherReportsTheFloatingBallWhileTheServiceLives() {
        val seen = mutableListOf<Pair<Boolean, Boolean>>()
        EventLauncher().onEvent { settings, ball -> seen += settings to ball }
        shadowOf(Looper.getMainLooper()).idle()
        val controller = Robolectric.buildService(FloatingBallService::class.java).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(FloatingBallService.isRunning())
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(FloatingBallService.instance)
        assertEquals(listOf(false to false, false to true, false to false), seen)
    }
}
