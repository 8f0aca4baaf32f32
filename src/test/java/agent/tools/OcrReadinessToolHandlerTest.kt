package agent.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backendstub.PluginCatalogBackend
import com.garroro.app.data.plugin.PluginMarketplaceRepository
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OcrReadinessToolHandlerTest {
    private lateinit var backend: PluginCatalogBackend

    @Before
    fun setUp() {
        backend = PluginCatalogBackend(0)
        System.setProperty(PluginMarketplaceRepository.CATALOG_URL_PROPERTY, backend.catalogUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(PluginMarketplaceRepository.CATALOG_URL_PROPERTY)
        backend.close()
    }

    private fun readiness(): AgentToolOutcome {
        val repository = PluginMarketplaceRepository(ApplicationProvider.getApplicationContext<Context>(), OkHttpClient())
        return runBlocking { OcrReadinessToolHandler(OcrPluginChecker(repository)).execute("{}", "s1") }
    }

    @Test
    fun ocrReadinessReadsTheCatalogueFromTheBackend() {
        backend.add("org.lormerex.autojspro.plugin.mlkit.ocr", "MLKit OCR", "mlkit-ocr.apk", byteArrayOf(1, 2, 3))
        val outcome = readiness()
        assertFalse(outcome.content, outcome.isError)
        val payload = JSONObject(outcome.content)
        assertTrue(payload.getBoolean("in_catalog"))
        // Listed but never downloaded: neither cached nor loadable, so the hint says to fetch it.
        assertFalse(payload.getBoolean("cached"))
        assertFalse(payload.getBoolean("loadable"))
        assertTrue(payload.getString("hint").startsWith("先 artifact_fetch"))
    }

    @Test
    fun ocrReadinessFailsWithoutTheOcrEntryOrWithoutACatalogue() {
        // An empty catalogue is refused by the parser, so the tool reports the fetch failure.
        assertTrue(readiness().isError)
        backend.add("org.example.other", "Other", "other.apk", byteArrayOf(4))
        val outcome = readiness()
        assertTrue(outcome.isError)
        assertEquals("ocr_readiness 失败: catalog 无 MLKit OCR 条目", outcome.content)
    }
}
