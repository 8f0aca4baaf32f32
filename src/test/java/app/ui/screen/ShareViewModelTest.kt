package app.ui.screen

import android.os.Looper
import app.di.AppComponent
import app.di.InjectedApplication
import app.transfer.TransferTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareViewModelTest {
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun sendingToALanTargetReportsTheOutcomeAndClearStatusResetsIt() {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val c = app.generatedComponent() as AppComponent
        val vm = ShareViewModel(
            AppComponent.provideShareChannels(c), c.bluetoothChannel.get(), c.lanDiscovery.get(),
            c.deviceLedger.get(), c.secureRandomHolder.get(), c.deviceIdentity.get(),
        )
        val state = { vm.uiState.value }

        // A target whose channel type no channel has: nothing starts.
        vm.sendPackage(TransferTarget("x", "X", "nfc", addressHint = null), byteArrayOf(1), "p")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(state().isSending)
        assertNull(state().error)

        vm.sendPackage(TransferTarget("lan_a", "A", "lan", addressHint = "no-port"), byteArrayOf(1), "p")
        idleUntil { state().error != null && !state().isSending }
        assertEquals("invalid lan endpoint", state().error)

        // A receiver on this machine takes the package once its user accepts.
        val receiver = c.channelCoordinator.get()
        receiver.startListening()
        idleUntil { c.lanDiscovery.get().listenPort != null }
        val port = c.lanDiscovery.get().listenPort
        vm.sendPackage(TransferTarget("lan_b", "B", "lan", addressHint = "127.0.0.1:$port"), byteArrayOf(1), "p")
        idleUntil { receiver.uiState.value.pendingReceive != null }
        val sas = receiver.uiState.value.pendingReceive?.sas
        receiver.acceptPendingReceive()
        idleUntil { state().statusMessage != null && !state().isSending }
        // Both ends show the same check code.
        assertEquals("已发送（校验码 $sas）", state().statusMessage)
        assertNull(state().error)

        vm.clearStatus()
        assertNull(state().statusMessage)
        assertEquals(emptyList<TransferTarget>(), state().targets)
    }
}
