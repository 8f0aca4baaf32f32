package com.garroro.app.ui.share

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.di.AppComponent
import app.di.InjectedApplication
import app.transfer.TransferTarget
import app.ui.screen.ShareViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareIncomingConfirmActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<ShareIncomingConfirmActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anIncomingOfferOpensThePromptAndARefusalReachesTheSender() {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val c = app.generatedComponent() as AppComponent
        val sender = ShareViewModel(
            AppComponent.provideShareChannels(c), c.bluetoothChannel.get(), c.lanDiscovery.get(),
            c.deviceLedger.get(), c.secureRandomHolder.get(), c.deviceIdentity.get(),
        )
        val receiver = c.channelCoordinator.get()
        receiver.startListening()
        idleUntil { c.lanDiscovery.get().listenPort != null }
        val port = c.lanDiscovery.get().listenPort
        sender.sendPackage(TransferTarget("lan_b", "B", "lan", addressHint = "127.0.0.1:$port"), byteArrayOf(1), "p")
        // The offer starts the prompt (from the receiver's thread); the user says the codes differ.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ShareIncomingConfirmActivity::class.java.name, started.component?.className)
        scenario = ActivityScenario.launch(started)
        compose.onNodeWithText("校验码不一致，拒绝").performClick()
        idleUntil { sender.uiState.value.error != null }
        assertEquals("对方已拒绝接收", sender.uiState.value.error)
        assertEquals(null, receiver.uiState.value.pendingReceive)
    }
}
