package app.crawl

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import com.garroro.app.data.explore.ExplorerCrawlController
import com.garroro.app.data.explore.ExplorerCrawlController.Event
import com.garroro.app.data.explore.ExplorerScanCoordinator
import com.garroro.app.data.explore.ExplorerScanGraphStore
import com.garroro.app.data.explore.ExplorerRepository
import com.garroro.app.data.explore.ExplorerProposalStore
import com.garroro.app.data.explore.ExplorerVersionCheckService
import com.garroro.app.data.explore.ProposalNotifier
import android.content.ContextWrapper
import com.garroro.app.data.explore.ScreenCrawler
import com.garroro.app.data.local.AppDatabase_Impl
import kotlinx.coroutines.runBlocking
import org.junit.Test

/** The crawl's rules: screen fingerprints, screen classification, screen states with their slot verdicts and a crawl path built into a validated draft. */
class CrawlRulesTest {

    private fun node(cls: String, text: String? = null, id: String? = null, click: Boolean = false, depth: Int = 1) =
        UiNode(0, cls, text, null, null, id, null, click, false, false, true, false, false, false, null, depth)

    private fun screen(nodes: List<UiNode>, pkg: String = "org.sample.notes", activity: String? = ".Main") =
        CrawlScreen(pkg, activity, nodes, 0, 0, false, 1080, 1920, null, null, 1080, 1920, 0, 0, true, emptySet(), 0)

    @Test
    fun fingerprintIgnoresNodeOrderAndNumbersButNotNewControls() {
        val fp = ScreenFingerprinter()
        val a = screen(listOf(node("android.widget.Button", "Inbox 12", "inbox", true), node("android.widget.Button", "Save", "save", true)))
        val reordered = screen(listOf(node("android.widget.Button", "Save", "save", true), node("android.widget.Button", "Inbox 7", "inbox", true)))
        val more = screen(a.nodes + node("android.widget.Button", "Delete", "delete", true))
        assertEquals(16, fp.fingerprint(a).length)
        assertEquals(fp.fingerprint(a), fp.fingerprint(reordered))
        assertNotEquals(fp.fingerprint(a), fp.fingerprint(more))
        assertEquals("inbox (# new)", ScreenFingerprinter.normalizeText("Inbox  (12 New)"))
    }

    @Test
    fun permissionAndDecorativeScreensAreTold() {
        val grant = screen(listOf(node("android.widget.Button", "允许", click = true)), "com.android.permissioncontroller", ".GrantPermissionsActivity")
        val loading = screen(listOf(node("android.widget.ProgressBar", click = true), node("android.widget.FrameLayout")))
        val normal = screen(listOf(node("android.widget.Button", "Save", "save", true)))
        assertTrue(ScreenClassifier.isPermissionScreen(grant))
        assertFalse(ScreenClassifier.isDecorativeScreen(grant))
        assertTrue(ScreenClassifier.isDecorativeScreen(loading))
        assertFalse(ScreenClassifier.isPermissionScreen(normal))
        assertFalse(ScreenClassifier.isDecorativeScreen(normal))
    }

    @Test
    fun crawlPathBecomesAValidatedDraftOrFails() {
        val end = screen(listOf(node("android.widget.TextView", "Saved")), activity = null)
        val tap = Action.Tap(ActionTarget("android.widget.Button", "Save", "save", 0))
        val draft = CrawlScriptBuilder.build("org.sample.notes", "", CrawlPath(arrayListOf("a", "b"), arrayListOf(tap, Action.Scroll), end)).getOrThrow()
        assertEquals("自主探索 org.sample.notes", draft.title)
        assertEquals(2, draft.steps.size)
        assertTrue(draft.terminalAssertionJson.contains("TEXT_PRESENT"))
        assertTrue(draft.normalizedStepsJson.contains("\"ID\""))
        // A back step, an unlocatable target or an empty path cannot be written.
        assertTrue(CrawlScriptBuilder.build("org.sample.notes", "t", CrawlPath(arrayListOf("a"), arrayListOf(Action.Back), end)).isFailure)
        val blind = Action.Tap(ActionTarget("android.view.View", null, null, 0))
        assertTrue(CrawlScriptBuilder.build("org.sample.notes", "t", CrawlPath(arrayListOf("a"), arrayListOf(blind), end)).isFailure)
        assertTrue(CrawlScriptBuilder.build("org.sample.notes", "t", CrawlPath(arrayListOf("a"), arrayListOf(), end)).isFailure)
    }

    @Test
    fun revisitedScreenMergesAndItsTextSlotsGetVerdicts() {
        val graph = StateGraph(ScreenFingerprinter(), CrawlConfig())
        fun visit(clock: String) = graph.observe(screen(listOf(node("android.widget.TextView", clock),
            node("android.widget.Button", "Save", "save", true), node("android.widget.Button", "删除", "delete", true))))
        val first = visit("12:30")
        val again = visit("12:45")
        assertTrue(first.isNew)
        assertEquals(first.stateId, again.stateId)
        assertFalse(again.isNew)
        // The delete button is registered but never pending; the save button is.
        val actions = graph.states.getValue(first.stateId).actions.values
        assertTrue(actions.single { it.action.key().contains("删除") }.attempted)
        assertFalse(actions.single { it.action.key().contains("Save") }.attempted)
        val slots = graph.collectSlots().associateBy { it.rid }
        val clock = slots.getValue("text:TextView|||0")
        assertEquals(listOf("VAR", "ANCHOR", true), listOf(clock.verdict, clock.source, clock.publish))
        val save = slots.getValue("text:Button|save|c|0")
        assertEquals(listOf("UNKNOWN", "ABSTAIN", false, 10), listOf(save.verdict, save.source, save.publish, save.priority))
    }

    @Test
    fun scanGraphMergesRepeatedScreensAndDropsDialogs() = runBlocking {
        // Nothing here runs a crawl, so the controller's repository never opens its database.
        val db = AppDatabase_Impl()
        val controller = ExplorerCrawlController(ScreenCrawler(ExplorerRepository(db)), null,
            ExplorerVersionCheckService(ExplorerRepository(db), ExplorerProposalStore(db.explorerScreenDao()), ProposalNotifier(ContextWrapper(null))))
        val store = ExplorerScanGraphStore(controller, ExplorerScanCoordinator(controller))
        val deadline = System.currentTimeMillis() + 5_000
        while (controller._events.subscriptionCount.value == 0) check(System.currentTimeMillis() < deadline)
        fun seen(id: String, key: String, kind: String = "NORMAL", prev: String? = null) =
            Event.ScreenSeen(id, prev, key, null, "t-$key", false, kind, 1L, 0, true, 1)
        val tap = Action.Tap(ActionTarget("android.widget.Button", "Save", "save", 0))
        controller._events.emit(Event.Started("org.sample.notes", 60))
        controller._events.emit(seen("s1", "home"))
        controller._events.emit(seen("s2", "editor"))
        // The same screen under a slightly changed state id merges into the first node.
        controller._events.emit(seen("s2b", "editor"))
        // A dialog is no node; steps through it fold back onto its source.
        controller._events.emit(seen("d1", "dialog", kind = "DIALOG", prev = "s1"))
        controller._events.emit(Event.Step(CrawlStepRecord(1, "s1", tap, StepOutcome.NEW_STATE, "s2", 5)))
        controller._events.emit(Event.Step(CrawlStepRecord(2, "s1", tap, StepOutcome.KNOWN_STATE, "s2b", 5)))
        controller._events.emit(Event.Step(CrawlStepRecord(3, "s1", tap, StepOutcome.NEW_STATE, "d1", 5)))
        while (store.stateFlow.value.steps < 3) check(System.currentTimeMillis() < deadline)
        val graph = store.stateFlow.value
        assertEquals(listOf("s1", "s2"), graph.nodes.map { it.stateId })
        assertEquals(2, graph.edges.size)
        assertEquals(listOf(false, true), graph.edges.map { it.dashed })
        assertEquals(1, graph.countPendingNodes())
    }
}
