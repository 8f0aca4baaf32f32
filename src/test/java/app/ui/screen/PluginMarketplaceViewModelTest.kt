package app.ui.screen

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import backendstub.PluginCatalogBackend
import com.garroro.app.data.plugin.PluginMarketplaceRepository
import com.garroro.app.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PluginMarketplaceViewModelTest {
    private lateinit var backend: PluginCatalogBackend
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun setUp() {
        backend = PluginCatalogBackend(0)
        System.setProperty(PluginMarketplaceRepository.CATALOG_URL_PROPERTY, backend.catalogUrl())
    }

    @After
    fun tearDown() {
        scenario?.close()
        System.clearProperty(PluginMarketplaceRepository.CATALOG_URL_PROPERTY)
        backend.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theMarketplaceListsTheCataloguePluginsAndKeepsThemWhenALaterLoadFails() {
        var created: PluginMarketplaceViewModel? = null
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it }
            .onActivity { created = ViewModelProvider(it)[PluginMarketplaceViewModel::class.java] }
        val vm = created!!
        assertEquals(LoadState.LOADING, vm.state.value.catalogState)

        backend.add("org.example.ocr", "OCR", "ocr.apk", byteArrayOf(1, 2, 3))
        vm.refreshCatalog()
        idleUntil { vm.state.value.catalogState == LoadState.LOADED }
        assertEquals(listOf("org.example.ocr"), vm.state.value.plugins.map { it.packageName })
        assertEquals("OCR", vm.state.value.plugins.single().displayName)

        // A catalogue address the server doesn't serve: the state fails but the plugins shown stay.
        System.setProperty(PluginMarketplaceRepository.CATALOG_URL_PROPERTY, backend.catalogUrl().replace("catalog.json", "gone.json"))
        vm.refreshCatalog()
        idleUntil { vm.state.value.catalogState == LoadState.FAILED }
        assertEquals(LoadState.FAILED, vm.state.value.catalogState)
        assertNotNull(vm.state.value.error)
        assertEquals(listOf("org.example.ocr"), vm.state.value.plugins.map { it.packageName })
    }
}
