package app.ui.screen

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.adapter.PluginApkAuthBridge
import app.adapter.PluginFileStorage
import app.di.InjectedApplication
import backendstub.PluginCatalogBackend
import com.garroro.app.data.plugin.PluginMarketplaceRepository
import com.garroro.app.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class VaultAndMarketplaceTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: PluginCatalogBackend

    @Before
    fun setUp() {
        backend = PluginCatalogBackend(0)
        System.setProperty(PluginMarketplaceRepository.CATALOG_URL_PROPERTY, backend.catalogUrl())
        // The app's HTTP client trusts the stand-in's APK server through the JVM's trust store.
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore().path)
        ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
    }

    @After
    fun tearDown() {
        System.clearProperty(PluginMarketplaceRepository.CATALOG_URL_PROPERTY)
        System.clearProperty("javax.net.ssl.trustStore")
        backend.close()
    }

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theVaultTileShowsTheComponentMissingAndItsInstallPrompt() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // The startup prompt is put off, so the install prompt below is the vault home's.
            compose.onNodeWithText("稍后").performClick()
            compose.onNodeWithText("保险柜").performClick()
            waitForText("系统组件未安装")
            compose.onNodeWithText("已安装：否").assertExists()
            compose.onNodeWithText("刷新").performClick()
            waitForText("系统组件未安装")
            compose.onNodeWithText("安装系统组件").performClick()
            waitForText("需要安装保险柜")
            compose.onNodeWithText("取消").performClick()
            compose.onNodeWithContentDescription("返回").performClick()
            compose.onNodeWithText("插件市场").assertExists()
        }
    }

    @Test
    fun theMarketplaceListsTheCatalogueAndAddsAPluginToTheToolbar() {
        backend.add("org.example.plugin.ocr", "示例 OCR", "ocr.apk", byteArrayOf(1, 2, 3))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("插件市场").performClick()
            waitForText("示例 OCR")
            compose.onNodeWithText("添加到工具悬浮窗").performClick()
            waitForText("从悬浮窗移除")
            val component = (ApplicationProvider.getApplicationContext<Context>() as InjectedApplication).generatedComponent() as AppComponent
            val slots = component.toolbarState.get().slots.value
            // The plugin joins the toolbar ahead of the built-in clicker, which stays last.
            assertEquals(listOf("market:org.example.plugin.ocr", "clicker"), slots.map { it.id })
        }
    }

    @Test
    fun aPluginIsDownloadedPreparedAndUninstalledFromTheMarketplace() {
        // A signed APK of the plugin package (aapt2-linked manifest only, v1-signed).
        val bytes = javaClass.getResourceAsStream("/plugins/ocr.apk")!!.use { it.readBytes() }
        backend.add("org.example.plugin.ocr", "示例 OCR", "ocr.apk", bytes)
        val app = ApplicationProvider.getApplicationContext<Context>()
        val apk = PluginFileStorage.getMarketplaceApkFile(app, "org.example.plugin.ocr")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("插件市场").performClick()
            waitForText("下载安装")
            compose.onNodeWithText("下载安装").performClick()
            // Downloaded over HTTPS, its SHA-256 and package checked and prepared; without the
            // unknown-sources permission the system install first opens that settings page.
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                ShadowToast.getTextOfLatestToast() == "请允许安装未知应用后，再次点安装「示例 OCR」"
            }
            assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(app as Application).nextStartedActivity.action)
            assertArrayEquals(bytes, apk.readBytes())
            assertTrue(PluginFileStorage.isPreparedMarkerValid(app, apk, "org.example.plugin.ocr"))
            // Reopened, the page lists the plugin as ready for $plugins.load.
            compose.onNodeWithContentDescription("返回").performClick()
            compose.onNodeWithText("插件市场").performClick()
            waitForText("已就绪")
            waitForText("卸载")
            compose.onNodeWithText("卸载").performClick()
            // Cancel keeps the file; the confirmed uninstall removes it.
            compose.onNodeWithText("卸载插件").assertExists()
            compose.onNodeWithText("取消").performClick()
            compose.onNodeWithText("卸载").performClick()
            compose.onNode(hasText("卸载") and hasAnyAncestor(isDialog())).performClick()
            waitForText("已卸载「示例 OCR」")
            assertFalse(apk.exists())
            assertFalse(PluginFileStorage.getPreparedMarkerFile(app, "org.example.plugin.ocr").exists())
            // The toast comes from the uninstall itself; the list follows on the page's reload.
            compose.waitUntil(5_000) { compose.onAllNodesWithText("卸载").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun anApkChangedAfterSigningHasNoSigningFingerprints() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val signed = File(app.cacheDir, "signed.apk")
        signed.writeBytes(javaClass.getResourceAsStream("/plugins/ocr.apk")!!.use { it.readBytes() })
        assertTrue(PluginApkAuthBridge.sha256FingerprintsFromApk(app, signed).isNotEmpty())
        // The same APK with a file added after it was signed: its signature no longer covers it.
        val changed = File(app.cacheDir, "changed.apk")
        ZipOutputStream(changed.outputStream()).use { out ->
            ZipFile(signed).use { zip ->
                zip.entries().asSequence().forEach { out.putNextEntry(ZipEntry(it.name)); zip.getInputStream(it).use { input -> input.copyTo(out) } }
            }
            out.putNextEntry(ZipEntry("classes.dex"))
            out.write(byteArrayOf(1, 2, 3))
        }
        assertEquals(emptyList<String>(), PluginApkAuthBridge.sha256FingerprintsFromApk(app, changed))
    }
}
