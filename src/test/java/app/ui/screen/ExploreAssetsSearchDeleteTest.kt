package app.ui.screen

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import com.garroro.app.data.explore.ExplorerDao
import com.garroro.app.data.explore.ExplorerFunctionCardEntity
import com.garroro.app.data.explore.ExplorerScreenAnnotationEntity
import com.garroro.app.data.explore.ExplorerScreenControlEntity
import com.garroro.app.data.explore.ExplorerScreenTextEntity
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
        val vm = ExploreAssetsViewModel(dao, component.semanticExplorer.get(), component.workspaceFactory.get(), component.feedbackStore.get())
        vm.loadPackage(pkg)
        waitFor { vm.uiState.value.loadedPackage == pkg && !vm.uiState.value.loading }

        vm.searchAssets("保存，删除")
        // The query shows at once; the matches arrive when its search job ends.
        assertEquals("保存，删除", vm.uiState.value.searchQuery)
        waitFor { vm.uiState.value.searchControlScreenIds.isNotEmpty() }
        assertEquals(setOf("sc1"), vm.uiState.value.searchControlScreenIds)
        // An empty query clears the matches.
        vm.searchAssets(" ")
        assertTrue(vm.uiState.value.searchControlScreenIds.isEmpty())

        vm.deleteScreen("sc1", deleteFiles = true)
        waitFor { vm.uiState.value.deletedScreenId == "sc1" }
        assertTrue(!vm.uiState.value.deleting)
        runBlocking {
            assertNull(dao.getScreenById("sc1"))
            assertTrue(dao.getControlsByScreen("sc1").isEmpty())
            assertEquals(1, dao.getControlsByScreen("sc2").size)
        }
    }

    private fun viewModel(): Pair<ExploreAssetsViewModel, ExplorerDao> {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val component = (app as InjectedApplication).generatedComponent() as AppComponent
        val dao = AppComponent.provideDao(component)
        return ExploreAssetsViewModel(dao, component.semanticExplorer.get(), component.workspaceFactory.get(), component.feedbackStore.get()) to dao
    }

    @Test
    fun aWalkThroughCardIsOpenedAndRated() {
        val (vm, dao) = viewModel()
        val pkg = "org.sample.notes"
        runBlocking {
            dao.upsertFunctionCard(ExplorerFunctionCardEntity("card1", pkg, "写笔记", "首页 → 编辑页", "seq1", 1, 2, null, createdAt = 1, updatedAt = 1, source = "crawl"))
            dao.upsertScreen(ExplorerScreenEntity("sc1", pkg, "editor", "编辑页", null, arriveSeqId = "seq1", arriveFromStep = 1, arriveToStep = 2, versionFingerprint = null, deviceFingerprint = null, capturedAt = 1, createdAt = 1, updatedAt = 1))
        }
        vm.loadPackage(pkg)
        waitFor { vm.uiState.value.loadedPackage == pkg && !vm.uiState.value.loading }
        vm.selectCard("card1")
        assertEquals(listOf("编辑页"), vm.uiState.value.screensByCardId.getValue("seq1").map { it.title })

        vm.rateCard("card1", "USELESS")
        waitFor { vm.uiState.value.cards.single().userRating == "USELESS" }
        // The reload keeps the card open; the rating is stored and ranks the card last among the app's cards.
        assertEquals("card1", vm.uiState.value.selectedCardId)
        assertEquals(1, vm.uiState.value.cards.single().screenCount)

        // The card finds its screens under its arriveSeqId, so the count drops with the screen.
        vm.deleteScreen("sc1", deleteFiles = false)
        waitFor { vm.uiState.value.deletedScreenId == "sc1" }
        assertEquals(0, vm.uiState.value.cards.single().screenCount)
        runBlocking {
            dao.upsertFunctionCard(ExplorerFunctionCardEntity("card2", pkg, "搜笔记", "", null, null, null, null, createdAt = 1, updatedAt = 1, source = "crawl"))
            assertEquals(listOf("card2", "card1"), dao.getRankedFunctionCardsByApp(pkg).map { it.id })
        }
    }

    @Test
    fun aTextSlotIsAnnotatedByTheUserAndCleared() {
        val (vm, dao) = viewModel()
        val pkg = "org.sample.mail"
        runBlocking {
            dao.upsertScreen(ExplorerScreenEntity("sc9", pkg, "inbox", "收件箱", null, arriveSeqId = null, arriveFromStep = null, arriveToStep = null, versionFingerprint = null, deviceFingerprint = null, capturedAt = 1, createdAt = 1, updatedAt = 1))
            dao.insertScreenTexts(listOf(ExplorerScreenTextEntity("t1", "sc9", pkg, "id:title", "收件箱", "TextView", "title", "[0,0,10,10]", true, 3, 0, 1, 1, 1, 1)))
            dao.upsertAnnotation(ExplorerScreenAnnotationEntity("a1", pkg, "sc9", "TEXT", "t1", "observed", "CONST", null, null, "OBSERVED", null, 1, 1))
        }
        vm.loadPackage(pkg)
        waitFor { vm.uiState.value.loadedPackage == pkg && !vm.uiState.value.loading }
        vm.openScreen("sc9")
        waitFor { vm.uiState.value.detail != null }

        vm.setUserAnnotation("TEXT", "t1", "VAR")
        waitFor { vm.uiState.value.detail!!.annotations.any { it.source == "user" } }
        assertEquals(setOf("observed" to "CONST", "user" to "VAR"), vm.uiState.value.detail!!.annotations.map { it.source to it.designation }.toSet())
        // Only texts and controls take an annotation.
        vm.setUserAnnotation("SCREEN", "sc9", "VAR")
        runBlocking { assertEquals(2, dao.getAnnotationsByScreen("sc9").size) }

        // Clearing removes the user's annotation only.
        vm.setUserAnnotation("TEXT", "t1", null)
        waitFor { vm.uiState.value.detail!!.annotations.none { it.source == "user" } }
        runBlocking { assertEquals(listOf("observed"), dao.getAnnotationsByScreen("sc9").map { it.source }) }
    }
}
