package app.ui.screen

import adbstub.AdbdStandIn
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import app.share.FakeAndroidKeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress

/**
 * The explore home's pairing (PairAndEnableCoroutine → PairingAttempt) against the adbd stand-in,
 * whose pairing port the test announces over the device's service discovery: a wrong code is
 * refused with the home's own message and nothing is recorded as paired.
 */
@RunWith(RobolectricTestRunner::class)
class ExplorePairingTest {
    private val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
    private val component get() = app.generatedComponent() as AppComponent

    @Test
    fun aWrongCodeIsRefusedWithTheHomesMessage() = runBlocking {
        FakeAndroidKeyStore.install()
        val viewModel = ExploreHomeViewModel(
            component.profileBuilder.get(), component.feedbackStore.get(), component.skillStore.get(),
            component.toolExecutor.get(), component.toolRegistry.get(), component.verifyController.get(),
            component.helperSession.get(), component.virtualScreenPrefs.get(), app,
        )
        val nsd = shadowOf(app.getSystemService(NsdManager::class.java))
        AdbdStandIn("482913").use { adbd ->
            val pairing = async(Dispatchers.Default) { PairAndEnableCoroutine(viewModel, "000000").run() }
            val service = NsdServiceInfo().apply {
                serviceName = "adb-stand-in"
                serviceType = "_adb-tls-pairing._tcp"
                host = InetAddress.getLoopbackAddress()
                port = adbd.pairingPort
            }
            // The device's mDNS as far as this test goes: it announces the stand-in and resolves it on loopback.
            val discovery = awaitFirst { nsd.getDiscoveryListeners("_adb-tls-pairing._tcp") }
            discovery.onServiceFound(service)
            awaitFirst { nsd.getResolveListeners(service) }.onServiceResolved(service)
            pairing.await()
        }

        val state = viewModel.setupState.value
        assertEquals("配对码不对。请在系统对话框里重新获取配对码再试。", state.message)
        assertTrue(state.isError)
        assertFalse(state.busy)
        assertFalse(state.paired)
    }

    /** Waits for the pairing thread to register its listener with the shadowed NsdManager. */
    private fun <T> awaitFirst(listeners: () -> List<T>?): T {
        val deadline = System.nanoTime() + 30_000_000_000L
        while (System.nanoTime() < deadline) {
            listeners()?.firstOrNull()?.let { return it }
            Thread.sleep(10)
        }
        error("no listener registered")
    }
}
