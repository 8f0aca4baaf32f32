package app.ui.screen

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import com.garroro.app.data.explore.ExplorerScreenControlEntity
import com.garroro.app.data.explore.ExplorerScreenEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Explore assets: screens found by their controls' words, and a screen deleted with its controls. */
@RunWith(RobolectricTestRunner::class)
class ExploreAssetsSearchDeleteTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.yield()
        }
    }

    @Test
    fun anAssetIsSearchedAndDeleted() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val component = (app as InjectedApplication).generatedComponent() as AppComponent
        val dao = AppComponent.provideDao(component)
        val pkg = "org.sample.notes"
        runBlocking {
            dao.upsertScreen(ExplorerScreenEntity("sc1", pkg, "editor", "编辑页", null, arriveSeqId = null, arriveFromStep = null, arriveToStep = null, versionFingerprint = null, deviceFingerprint = null, capturedAt = 1, createdAt = 1, updatedAt = 1))
            dao.upsertScreen(ExplorerScreenEntity("sc2", pkg, "list", "列表页", null, arriveSeqId = null, arriveFromStep = null, arriveToStep = null, versionFingerprint = null, deviceFingerprint = null, capturedAt = 1, createdAt = 1, updatedAt = 1))
            dao.upsertControl(ExplorerScreenControlEntity("c1", "sc1", pkg, "{}", "button", "保存笔记", "{}", true, null, "{}", null, "ai_session", "ACTIVE", 1, 1, 1, null))
            dao.upsertControl(ExplorerScreenControlEntity("c2", "sc2", pkg, "{}", "list", "浏览笔记", "{}", true, null, "{}", null, "ai_session", "ACTIVE", 1, 1, 1, null))
        }
        val vm = ExploreAssetsViewModel(dao, component.toolLoader.get(), component.workspaceFactory.get(), component.feedbackStore.get())
        vm.loadPackage(pkg)
        waitFor { vm.uiState.value.loadedPackage == pkg && !vm.uiState.value.loading }

        vm.searchAssets("保存，删除")
        waitFor { vm.uiState.value.searchQuery == "保存，删除" }
        assertEquals(setOf("sc1"), vm.uiState.value.searchControlScreenIds)

        vm.deleteScreen("sc1", deleteFiles = true)
        waitFor { vm.uiState.value.deletedScreenId == "sc1" }
        assertTrue(!vm.uiState.value.deleting)
        runBlocking {
            assertNull(dao.getScreenById("sc1"))
            assertTrue(dao.getControlsByScreen("sc1").isEmpty())
            assertEquals(1, dao.getControlsByScreen("sc2").size)
        }
    }
}
