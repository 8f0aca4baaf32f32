package com.garroro.app.service

import android.content.Intent
import app.di.AppComponent
import app.di.InjectedApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareReceiveServiceTest {
    @Test
    fun theReceiverRunsInTheForegroundUntilAskedToStop() {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val coordinator = (app.generatedComponent() as AppComponent).channelCoordinator.get()
        val controller = Robolectric.buildService(ShareReceiveService::class.java).create()
        assertTrue(ShareReceiveService.listeningState.value)

        val service = controller.startCommand(0, 1).get()
        assertEquals("share_receive_listening", shadowOf(service).lastForegroundNotification.channelId)

        controller.withIntent(Intent("com.garroro.app.SHARE_RECEIVE_STOP")).startCommand(0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(coordinator.uiState.value.isActive || coordinator.uiState.value.isStarting)
        controller.destroy()
        assertFalse(ShareReceiveService.listeningState.value)
    }
}
