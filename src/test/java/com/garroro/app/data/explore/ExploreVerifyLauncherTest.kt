package com.garroro.app.data.explore

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.ai.ServiceFactory
import app.di.InjectedApplication
import app.httpproxy.ScriptRuntimeFacade
import app.llm.LlmConfig2
import app.runcontrol.RiskGateBroker
import app.runcontrol.RunDirector
import app.runcontrol.RunPhase
import app.runcontrol.RunStatus
import app.runtime2.UpstreamReflectiveScriptRunner
import com.garroro.app.data.local.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExploreVerifyLauncherTest {

    @Test
    fun highRiskSequenceNeedsAFreshAcknowledgementAndEveryEndReleasesTheRun() {
        val app = ApplicationProvider.getApplicationContext<InjectedApplication>()
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val sql = db.openHelper.writableDatabase
        // Acknowledged at 100 but changed at 150: the acknowledgement no longer counts.
        for ((id, ackAt) in listOf("stale" to 100L, "acked" to 150L)) {
            sql.execSQL(
                "INSERT INTO explorer_sequences (id, appPackage, noteId, source, title, version, status, stepsJson, " +
                    "terminalAssertionJson, costTokensIn, costTokensOut, llmCalls, riskAcknowledgedAt, createdAt, updatedAt) " +
                    "VALUES (?, 'com.demo', 'n1', 'NOTE', 'pay', 1, 'DRAFT', '[]', '{}', 0, 0, 0, ?, 1, 150)",
                arrayOf<Any?>(id, ackAt),
            )
            sql.execSQL(
                "INSERT INTO explorer_steps (sequenceId, ord, actionType, locatorHintJson, status, repairCount, riskFlag, riskReason) " +
                    "VALUES (?, 0, 'CLICK', '{\"kind\":\"TEXT\",\"value\":\"pay\"}', 'PENDING', 0, 1, '【合成高危步】pay')",
                arrayOf<Any?>(id),
            )
        }
        val director = RunDirector()
        val dao = db.explorerScreenDao()
        val attributor = ExplorerAttributionService(dao, ExplorerProposalStore(dao), LlmConfig2(app), ServiceFactory, OkHttpClient())
        val controller = ExplorerVerifyController(
            app, ExplorerRepository(db), RiskGateBroker(), ExplorerFailureEventRecorder(app, ExplorerRepository(db)), attributor,
            ScriptRuntimeFacade(UpstreamReflectiveScriptRunner()),
        )
        val launcher = ExploreVerifyLauncher(director, controller, CoroutineScope(Dispatchers.Default))

        fun runToEnd(sequenceId: String): String {
            val started = launcher.launch("n1", sequenceId, "verify")
            assertTrue(started is ExploreVerifyLauncher.LaunchResult.Started)
            val deadline = System.currentTimeMillis() + 5_000
            while (director.currentState().phase != RunPhase.FINISHED && System.currentTimeMillis() < deadline) Thread.sleep(20)
            val end = director.currentState()
            assertEquals(RunStatus.PARTIAL, end.outcome)
            return end.message
        }

        assertTrue(runToEnd("stale").contains("风险清单未经确认"))
        assertEquals(ExplorerVerifyController.VerifyPhase.Finished, controller.state.value.phase)
        // The slot was released, so the next run starts; with a fresh acknowledgement the run
        // gets past the check and stops because no accessibility service is connected.
        assertTrue(runToEnd("acked").contains("无障碍服务未连接"))
        assertEquals("无障碍服务未连接", controller.state.value.abortReason)
        db.close()
    }
}
