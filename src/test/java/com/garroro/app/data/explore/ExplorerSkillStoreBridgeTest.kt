package com.garroro.app.data.explore

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.ai.ServiceFactory
import app.di.InjectedApplication
import app.llm.LlmConfig2
import app.usage.UsageDaoImpl
import app.usage.UsageLedger
import com.garroro.app.data.local.AppDatabase
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExplorerSkillStoreBridgeTest {

    @Test
    fun writesThePackIntoTheExploreMapAndRefusesWithoutKeyOrPackage() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<InjectedApplication>()
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val dao = db.explorerScreenDao()
        val bridge = ExplorerSkillStoreBridge(
            app, ExplorerNoteRepository(app, dao, ExplorerImageStore(app)), dao, TargetAppsStore(app),
            SkillPackLlmClient(LlmConfig2(app), ServiceFactory, OkHttpClient(), UsageLedger(UsageDaoImpl(db))),
        )

        // No package: the flow stops at "identify" and writes nothing.
        val events = bridge.startBuild("ss_1", " ", "transcript", SkillPackValidator.ObservedIndex()).toList()
        val last = events.last() as SkillStoreFlowEvent.FlowFinished
        assertFalse(last.terminal.success)
        // No API key: generation fails with a message instead of calling the model.
        assertTrue(bridge.generateSkillPack("com.demo", "transcript", null) is VerifyOutcome.Failed)

        assertFalse(bridge.hasMapEntry("com.demo"))
        val draft = DraftValidator.validateDraft(
            """{"schemaVersion":2,"appPackage":"com.demo","title":"登录",
               "steps":[{"actionType":"CLICK","locatorHint":{"kind":"TEXT","value":"登录","fuzziness":"exact"}}],
               "terminalAssertion":{"kind":"TEXT_PRESENT","value":"欢迎"}}""",
        ) { true }.getOrThrow()
        val screen = SkillPackValidator.parseScreen(
            JsonParser.parseString("""{"screenKey":"home","title":"首页","arriveFromStep":1,"arriveToStep":1,
               "controls":[{"anchor":{"kind":"TEXT","value":"登录"},"role":"登录按钮"}]}"""),
            0, 1, SkillPackValidator.ObservedIndex(),
        )
        val pack = SkillPackValidator.ValidatedSkillPack("com.demo", "登录", "登录账号", draft, listOf(screen))
        bridge.writeExploreMap(pack, SkillPackGeneration("{}", 10, 5, "m", "v1", 1))

        assertTrue(bridge.hasMapEntry("com.demo"))
        assertEquals(1, dao.countSkillPacks("com.demo"))
        assertEquals("DRAFT", dao.getNoteById(pack.toolId)!!.status)
        val seq = dao.getSequenceById(pack.sequenceId)!!
        assertEquals(listOf(10L, 5L, 1L), listOf(seq.costTokensIn, seq.costTokensOut, seq.llmCalls.toLong()))
        assertEquals(1, dao.stepsForSequence(pack.sequenceId).size)
        assertEquals("登录按钮", dao.getControlsByApp("com.demo").single().role)
        db.close()
    }
}
