package app.ui.screen

import adbstub.AdbdStandIn
import android.content.Context
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import app.share.FakeAndroidKeyStore
import com.garroro.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNsdManager
import java.net.InetAddress

/**
 * The explore home's background-screen setup from the console's 探索地图 tile: the status row opens
 * the panel, a wrong pairing code is refused with the home's message, the stand-in's code pairs
 * (PairAndEnableCoroutine → PairingAttempt → AdbPairingClient) and the connection check follows.
 * The stand-in's pairing port reaches the app the way the device announces it, over service discovery.
 */
@RunWith(RobolectricTestRunner::class)
class ExplorePairingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
    private val component get() = app.generatedComponent() as AppComponent

    @Before
    fun device() {
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        component.llmConfigManager.get().setApiKey("test-key")
        FakeAndroidKeyStore.install()
        // The app's signing certificate, whose pin the connection check reads first.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(ByteArray(64) { it.toByte() }))) }
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        cm.allNetworks.forEach { network ->
            val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
            shadowOf(cm).setNetworkCapabilities(network, wifi)
        }
    }

    /** Waits for [text]; on a timeout the failure lists the texts on screen. */
    private fun waitForText(text: String) {
        try {
            compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: Throwable) {
            val texts = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
                generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
            }.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
            throw AssertionError("waiting for $text; on screen: $texts", e)
        }
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOnePairsFromTheExploreHome() {
        val nsd = shadowOf(app.getSystemService(NsdManager::class.java))
        AdbdStandIn("482913").use { adbd ->
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.onNodeWithText("探索地图").performClick()
                waitForText("com.zhihu.android")
                compose.onAllNodesWithText("com.zhihu.android").onFirst().performClick()
                waitForText("后台屏已关闭")
                compose.onNodeWithText("后台屏已关闭").performClick()

                pairWith("000000", nsd, adbd.pairingPort, "adb-stand-in-1")
                waitForText("配对码不对。请在系统对话框里重新获取配对码再试。")
                assertFalse(component.virtualScreenPrefs.get().prefs.getBoolean("paired", false))

                pairWith("482913", nsd, adbd.pairingPort, "adb-stand-in-2")
                waitForText("配对成功，正在启用后台屏…")
                assertTrue(component.virtualScreenPrefs.get().prefs.getBoolean("paired", false))
                assertEquals(1, adbd.pairedKeys.size)
                // The check that follows finds no connection port announced and says so.
                waitForText("没有连上：连接本机调试服务失败")
            }
        }
    }

    /** Enters [code], presses 开始配对, then announces the stand-in's pairing service and resolves it on loopback. */
    private fun pairWith(code: String, nsd: ShadowNsdManager, port: Int, name: String) {
        val before = nsd.getDiscoveryListeners(PAIRING).orEmpty().toSet()
        compose.onNode(hasSetTextAction()).performTextReplacement(code)
        compose.onNodeWithText("开始配对").performClick()
        val service = NsdServiceInfo().apply {
            serviceName = name
            serviceType = PAIRING
            host = InetAddress.getLoopbackAddress()
            this.port = port
        }
        await { nsd.getDiscoveryListeners(PAIRING)?.firstOrNull { it !in before } }.onServiceFound(service)
        await { nsd.getResolveListeners(service)?.firstOrNull() }.onServiceResolved(service)
    }

    /** Waits for the pairing thread to register its listener with the shadowed NsdManager. */
    private fun <T> await(find: () -> T?): T {
        val deadline = System.nanoTime() + 30_000_000_000L
        while (System.nanoTime() < deadline) {
            find()?.let { return it }
            Thread.sleep(10)
        }
        error("no listener registered")
    }

    private companion object {
        const val PAIRING = "_adb-tls-pairing._tcp"
    }
}
