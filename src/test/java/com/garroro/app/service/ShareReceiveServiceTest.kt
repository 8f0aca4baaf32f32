package com.garroro.app.service

import android.content.Intent
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import app.di.AppComponent
import app.di.InjectedApplication
import app.transfer.TransferTarget
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

    @Test
    fun aPackageSentOverTheLanWaitsForTheUsersAnswer() {
        val component = (RuntimeEnvironment.getApplication() as InjectedApplication).generatedComponent() as AppComponent
        val coordinator = component.channelCoordinator.get()
        val lan = component.lanDiscovery.get()
        val controller = Robolectric.buildService(ShareReceiveService::class.java).create()
        controller.startCommand(0, 1)
        val port = waitFor { lan.listenPort }

        val target = TransferTarget("lan_peer", "peer", "lan", addressHint = "127.0.0.1:$port")
        val sent = CompletableFuture.supplyAsync { runBlocking { lan.send(target, "print('hi')".toByteArray(), "demo") } }
        val offer = waitFor { coordinator.uiState.value.pendingReceive }
        assertEquals("demo", offer.packageName)
        assertTrue(offer.sas!!.matches(Regex("\\d{6}")))

        coordinator.acceptPendingReceive()
        assertTrue(sent.get(10, TimeUnit.SECONDS).isSuccess)
        // The package is no server-shared one, so installing it is refused and reported.
        assertNotNull(waitFor { coordinator.uiState.value.lastError?.takeIf { !coordinator.uiState.value.isReceiving } })
        controller.destroy()
    }

    @Test
    fun stoppingTheLanAdvertisementForgetsItsRegistrationEvenWhenUnregisterFails() {
        val component = (RuntimeEnvironment.getApplication() as InjectedApplication).generatedComponent() as AppComponent
        val lan = component.lanDiscovery.get()
        lan.pendingAdvert = object : NsdManager.RegistrationListener {
            override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
            override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
            override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {}
            override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {}
        }
        // The unregister runs on the main thread, so the test's looper is idled until it is done.
        val stopped = CompletableFuture.runAsync { runBlocking { lan.stopListening() } }
        waitFor { shadowOf(Looper.getMainLooper()).idle(); stopped.takeIf { it.isDone } }.get()
        assertNull(lan.pendingAdvert)
    }

    private fun <T : Any> waitFor(value: () -> T?): T {
        repeat(200) {
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
