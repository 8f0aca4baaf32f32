package app.helper

import adb.AdbKeyHolder
import adb.AdbSocketFactory
import adb.AdbPairingClient
import adbstub.AdbdStandIn
import android.content.Context
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.common.ActivateContinuation
import app.di.AppComponent
import app.di.InjectedApplication
import app.dispatch2.CertPinner
import app.share.FakeAndroidKeyStore
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The explore home's connection check (HelperSession.start from the app's DI graph): before
 * pairing it asks for the setup; once paired with the adbd stand-in it connects on the saved
 * port, sends the helper's start command and its nonce over the shell, and reports the helper
 * that never came up (the app_process here only takes its arguments and nonce).
 */
@RunWith(RobolectricTestRunner::class)
class HelperSessionTest {
    private val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
    private val component get() = app.generatedComponent() as AppComponent

    @get:Rule val folder = TemporaryFolder()

    @Before
    fun device() {
        FakeAndroidKeyStore.install()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(ByteArray(64) { it.toByte() }))) }
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        cm.allNetworks.forEach { network ->
            val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
            shadowOf(cm).setNetworkCapabilities(network, wifi)
        }
    }

    @Test
    fun beforePairingTheCheckAsksForTheSetup() = runBlocking {
        val session = component.helperSession.get()

        assertFalse(session.start())

        assertEquals(ConnectionViewModel.ConnectionError.PAIRING_MISSING, session.scope.state.value.error)
    }

    @Test
    fun oncePairedTheStartCommandGoesOverTheShellAndTheMissingHelperIsReported() = runBlocking {
        // The device's app_process, as far as this test goes: it takes the helper's arguments and its nonce line,
        // and stays up a while as the helper's process would.
        val bin = folder.newFolder("bin")
        val received = File(folder.root, "helper-start")
        File(bin, "app_process").apply {
            writeText("#!/bin/sh\nread nonce\necho \"\$*\" > ${received.path}\necho \"\$nonce\" >> ${received.path}\nsleep 1\n")
            setExecutable(true)
        }
        AdbdStandIn("482913", bin).use { adbd ->
            val keys = AdbKeyHolder.getInstance(app)
            AdbPairingClient.pair(AdbPairingClient(AdbSocketFactory(keys.keyPair ?: keys.loadOrGenerateKeyPair())), adbd.pairingPort, "482913")
            // What a pairing records (PairAndEnableCoroutine), and the port setting the connect reads first.
            val settings = component.virtualScreenPrefs.get()
            settings.edit().putBoolean("paired", true).putInt("connectPort", adbd.connectPort).commit()
            val session = component.helperSession.get()

            assertFalse(session.start())

            val pin = CertPinner.readCertPin(app)!!
            val start = ActivateContinuation.buildStartCommand(app.applicationInfo.sourceDir, android.os.Process.myUid(), app.packageName, pin)
            assertEquals(listOf(start), adbd.commands)
            val (args, nonce) = received.readLines()
            assertTrue(args.endsWith("com.garroro.app.virtualscreen.HelperMain ${app.packageName} ${android.os.Process.myUid()} $pin 1"))
            assertTrue(helper.isHex64(nonce))
            assertEquals(ConnectionViewModel.ConnectionError.CONTROLLER_MISSING, session.scope.state.value.error)
            assertNull(settings.store.get("nonce.launch"))
        }
    }
}
