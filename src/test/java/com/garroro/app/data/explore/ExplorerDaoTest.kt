package com.garroro.app.data.explore

import android.app.Application
import app.crawl.CrawlScreen
import app.crawl.UiBounds
import app.crawl.UiNode
import com.garroro.app.data.local.AppDatabase
import com.garroro.app.domain.model.ActionType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExplorerDaoTest {
    @Test
    fun writesAndReadsBackExploreRowsForOneApp() = runBlocking {
        val db = AppDatabase.create(RuntimeEnvironment.getApplication())
        val dao = db.explorerScreenDao()
        val pkg = "com.example.shop"

        dao.insertSequence(
            ExplorerSequenceEntity(
                "s1", pkg, "n1", "ai_session", "Buy", 1, "VERIFIED", "[]", "{}", null, null, null, null, null,
                null, 0, 0, 0, null, 10, 20,
            )
        )
        dao.insertStep(ExplorerStepEntity("s1", 1, ActionType.TEXT_INPUT, null, "milk", null, null, null, "OK", null, 0, false, null))
        dao.insertStep(ExplorerStepEntity("s1", 0, ActionType.CLICK, "{}", null, pkg, null, null, "OK", null, 0, true, "pay"))
        dao.upsertFunctionCard(ExplorerFunctionCardEntity("c1", pkg, "Search", "", "s1", 0, 1, null, createdAt = 1, updatedAt = 2, source = null))
        dao.upsertScreen(ExplorerScreenEntity("p1", pkg, "home", "Home", null, arriveSeqId = "s1", arriveFromStep = null, arriveToStep = null, versionFingerprint = null, deviceFingerprint = null, capturedAt = 1, createdAt = 1, updatedAt = 1))
        dao.upsertControl(ExplorerScreenControlEntity("k1", "p1", pkg, "{}", "button", null, "{}", true, null, "{}", null, "ai_session", "ACTIVE", 1, 1, 1, null))

        val sequences = dao.sequencesForPackage(pkg)
        assertEquals(listOf("s1"), sequences.map { it.id })
        val steps = dao.stepsForSequence("s1")
        assertEquals(listOf(0, 1), steps.map { it.ord })
        assertEquals(ActionType.TEXT_INPUT, steps[1].actionType)
        assertEquals(true, steps[0].riskFlag)
        assertEquals("Search", dao.cardsForPackage(pkg).single().name)
        assertEquals("home", dao.screensForPackage(pkg).single().screenKey)
        assertEquals(listOf(ScreenControlCount("p1", 1)), dao.screenControlCounts())
        assertEquals(1, dao.countSkills(pkg))
        assertEquals(1, dao.countPages(pkg))
        assertEquals(1, dao.countRoutes(pkg))
        assertEquals(1, dao.countSkillsByStatus(pkg, "VERIFIED"))
        assertEquals(1, dao.countTextInputSteps("s1"))

        // Deleting the sequence detaches its screens and removes its steps by cascade.
        dao.deleteSequence("s1", 30)
        assertNull(dao.getSequenceById("s1"))
        assertEquals(0, dao.countRoutes(pkg))
        assertEquals(0, dao.stepsForSequence("s1").size)
        assertNull(dao.screensForPackage(pkg).single().arriveSeqId)
        // Deleting a screen takes its controls with it.
        dao.deleteScreen("p1")
        assertEquals(emptyList<ScreenControlCount>(), dao.screenControlCounts())
        db.close()
    }

    @Test
    fun updateSequenceStatusChangesTheSequenceRow() = runBlocking {
        val db = AppDatabase.create(RuntimeEnvironment.getApplication())
        val dao = db.explorerScreenDao()
        dao.insertSequence(
            ExplorerSequenceEntity(
                "s1", "com.example.shop", "n1", "ai_session", "Buy", 1, "DRAFT", "[]", "{}", null, null, null, null, null,
                null, 0, 0, 0, null, 10, 20,
            )
        )

        dao.updateSequenceStatus("s1", "VERIFIED", 40)

        val row = dao.getSequenceById("s1")!!
        assertEquals("VERIFIED", row.status)
        assertEquals(40L, row.updatedAt)
        db.close()
    }

    @Test
    fun crawlObservationsRecordScreenControlsAndTextSlotsThenRevisit() = runBlocking {
        val db = AppDatabase.create(RuntimeEnvironment.getApplication())
        val repo = ExplorerRepository(db)
        val crawler = ScreenCrawler(repo)
        val pkg = "com.example.shop"
        fun observed(price: String): ScreenCrawler.ObservedScreen {
            val nodes = listOf(
                UiNode(0, "android.widget.FrameLayout", null, null, null, null, null, false, false, false, true, false, false, false, UiBounds(0, 0, 100, 200), 0),
                UiNode(1, "android.widget.Button", "Pay", null, null, "$pkg:id/pay", null, true, false, false, true, false, false, false, UiBounds(0, 0, 100, 50), 1),
                UiNode(2, "android.widget.TextView", price, null, null, "$pkg:id/price", null, false, false, false, true, false, false, false, UiBounds(0, 60, 100, 90), 1),
            )
            val screen = CrawlScreen(pkg, "$pkg.Cart", nodes, 0, 0, false, 100, 200, null, null, 100, 200, 0, 0, true, emptySet(), 0)
            return ScreenCrawler.ObservedScreen("cart", screen, false, null, false, "NORMAL", 0, true, null, null, 1)
        }

        val first = crawler.recordObservations(pkg, listOf(observed("9.90")), "1.0@10", null, 100)
        assertEquals(listOf(1, 1, 0, 1, 1, 1), listOf(first.observedScreens, first.newScreens, first.revisitedScreens, first.newControls, first.newTexts, first.newVariants))
        // The same screen with a changed price: revisited, no new control or variant, the price slot becomes a variable.
        val second = crawler.recordObservations(pkg, listOf(observed("12.50")), "1.0@10", null, 200)
        assertEquals(listOf(0, 1, 0, 0, 0), listOf(second.newScreens, second.revisitedScreens, second.newControls, second.newVariants, second.conflicts))
        val screen = repo.findScreen(pkg, "cart")!!
        assertEquals(200L, screen.capturedAt)
        val slot = repo.textSlotsForScreen(screen.id).single()
        assertEquals(listOf("12.50", "2", "1"), listOf(slot.text, slot.observations.toString(), slot.valueChanges.toString()))
        assertEquals("VAR", db.explorerScreenDao().getAnnotationsByScreen(screen.id).single().designation)
        assertEquals("Pay", repo.controlsForScreen(screen.id).single().role)
        db.close()
    }

    @Test
    fun versionCheckProposesAMigrationForAMovedEntryAndARemovalForAVanishedOne() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = AppDatabase.create(app)
        val dao = db.explorerScreenDao()
        val pkg = "com.example.shop"
        val service = ExplorerVersionCheckService(ExplorerRepository(db), ExplorerProposalStore(dao), ProposalNotifier(app))
        fun sequence(id: String, title: String, text: String) {
            runBlocking {
                dao.insertSequence(ExplorerSequenceEntity(id, pkg, "n1", "crawl", title, 1, "VERIFIED", "[]", "{}", null, null, null,
                    null, null, null, 0, 0, 0, null, 10, 20))
                dao.insertStep(ExplorerStepEntity(id, 0, ActionType.CLICK, """{"kind":"TEXT","value":"$text"}""", null, pkg, null, null,
                    "OK", null, 0, false, null))
            }
        }
        sequence("s1", "下单", "立即购买")
        sequence("s2", "收藏商品", "收藏")
        // The rescan after the update: the buy button reads a little differently, the favourite button is gone.
        val nodes = listOf(
            UiNode(0, "android.widget.Button", "立即购买吧", null, null, null, null, true, false, false, true, false, false, false, UiBounds(0, 0, 100, 50), 0),
            UiNode(1, "android.widget.TextView", "商品详情", null, null, null, null, false, false, false, true, false, false, false, UiBounds(0, 60, 100, 90), 0),
        )
        val screen = CrawlScreen(pkg, null, nodes, 0, 0, false, 100, 200, null, null, 100, 200, 0, 0, true, emptySet(), 0)
        val observed = listOf(ScreenCrawler.ObservedScreen("detail", screen, false, null, false, "NORMAL", 0, true, null, null, 1))

        // The same version (or an unknown one) is no update: nothing is compared.
        assertEquals(ExplorerVersionCheckService.Result(), service.runVersionCheck(pkg, 7, 7, observed, 100))
        assertEquals(ExplorerVersionCheckService.Result(), service.runVersionCheck(pkg, null, 8, observed, 100))

        val result = service.runVersionCheck(pkg, 7, 8, observed, 100)
        assertEquals(1, result.migrated)
        assertEquals(1, result.missing)
        val proposals = dao.getPendingProposals().associateBy { it.targetId }
        assertEquals("UPDATE" to "STEP", proposals.getValue("s1").let { it.type to it.targetType })
        assertTrue(proposals.getValue("s1").diffJson, proposals.getValue("s1").diffJson.contains("\"value\":\"立即购买吧\""))
        assertEquals("REMOVE" to "SEQUENCE", proposals.getValue("s2").let { it.type to it.targetType })
        assertEquals("""{"sequences":["s2"]}""", proposals.getValue("s2").diffJson)
        // Each verdict leaves a VERSION_MISSING failure event with the anchor it is about.
        val events = dao.getFailureEventsByApp(pkg).associateBy { it.seqId }
        assertEquals("MIGRATED", events.getValue("s1").failureKind)
        assertEquals("MISSING", events.getValue("s2").failureKind)
        assertEquals(8L, events.getValue("s2").appVersionCode)
        db.close()
    }
}
