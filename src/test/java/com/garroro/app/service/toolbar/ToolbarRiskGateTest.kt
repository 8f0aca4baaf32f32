package com.garroro.app.service.toolbar

import android.accessibilityservice.AccessibilityService
import android.os.Looper
import app.di.AppComponent
import app.di.InjectedApplication
import app.runcontrol.RunType
import com.garroro.app.service.FloatingBallService
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolbarRiskGateTest {
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aRiskyStepOfTheToolbarsExploreRunWaitsOnTheGateAndStopRefusesIt() {
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        val controller = Robolectric.buildService(FloatingBallService::class.java).create()
        val service = controller.get()
        val component = (service.application as InjectedApplication).generatedComponent() as AppComponent
        val sql = component.appDatabase.get().openHelper.writableDatabase
        sql.execSQL(
            "INSERT INTO explorer_sequences (id, appPackage, noteId, source, title, version, status, stepsJson, " +
                "terminalAssertionJson, costTokensIn, costTokensOut, llmCalls, riskAcknowledgedAt, createdAt, updatedAt) " +
                "VALUES ('s1', 'com.demo', 'n1', 'NOTE', 'pay', 1, 'DRAFT', '[]', '{}', 0, 0, 0, 200, 1, 150)",
        )
        sql.execSQL(
            "INSERT INTO explorer_steps (sequenceId, ord, actionType, locatorHintJson, status, repairCount, riskFlag, riskReason) " +
                "VALUES ('s1', 0, 'CLICK', '{\"kind\":\"TEXT\",\"value\":\"pay\"}', 'PENDING', 0, 1, '【合成高危步】付款')",
        )

        val toolbar = service.toolbarController!!
        val target = ScriptSource2.ExploreSequence("n1", "s1", "note", "pay", "v1", 1L)
        toolbar.target = target
        val runId = toolbar.host.startTask(RunType.EXPLORE, "探索验证 · pay", 0)
        toolbar.activeId = runId
        toolbar.startTime = 1L
        toolbar.dispatch(RunEvent.Start(0, true))
        var outcome: ToolbarRunResult.ExploreOutcome? = null
        service.scope.launch {
            outcome = toolbar.host.rerunVerifiedTask(target, runId, StepEventHandler(1L, toolbar, runId) as (Int, Int, String) -> Unit)
        }

        val broker = component.promptBuilder.get()
        waitFor("the risk gate") { broker.pendingGate.value != null }
        assertEquals("【合成高危步】付款", broker.pendingGate.value!!.request.riskReason)
        waitFor("the paused message") { service.taskManager.currentState().message == "等待确认高危步 1/1" }
        // The verifier's risk pause pauses the toolbar's run (RunExploreFinishedCoroutine).
        waitFor("the risk pause") { service.taskManager.currentState().pauseReason == app.runcontrol.RiskLevel.RISK }
        assertEquals(app.runcontrol.RunPhase.PAUSED, service.taskManager.currentState().phase)

        toolbar.stop()
        waitFor("the end of the run") { outcome != null }
        assertNull(broker.pendingGate.value)
        assertEquals(false, outcome!!.started)
        assertEquals(RunState.Idle, toolbar.state.value)
        assertEquals(app.runcontrol.RunStatus.STOPPED, service.taskManager.currentState().outcome)
        assertTrue(outcome!!.abortReason!!.contains("停止"))
        controller.destroy()
        usher.destroy()
    }
}
