package com.garroro.app.data.explore

import android.accessibilityservice.AccessibilityService
import android.os.Looper
import app.di.AppComponent
import app.di.InjectedApplication
import kotlinx.coroutines.runBlocking
import llmstub.ChatCompletionsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VerifyFailureAttributionTest {

    @Test
    fun aFailedVerifyStepIsRecordedAsAReuseFailureAndAttributedByTheModel() {
        val server = ChatCompletionsServer.start()
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        try {
            val component = (RuntimeEnvironment.getApplication() as InjectedApplication).generatedComponent() as AppComponent
            component.llmConfigManager.get().apply {
                setBaseUrl(server.baseUrl())
                setApiKey("test-key")
            }
            AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
                .apply { isAccessible = true }.invoke(usher.get())
            val sql = component.appDatabase.get().openHelper.writableDatabase
            sql.execSQL(
                "INSERT INTO explorer_sequences (id, appPackage, noteId, source, title, version, status, stepsJson, " +
                    "terminalAssertionJson, costTokensIn, costTokensOut, llmCalls, createdAt, updatedAt) " +
                    "VALUES ('s1', 'com.demo', 'n1', 'NOTE', '签到', 1, 'DRAFT', '[]', '{}', 0, 0, 0, 1, 1)",
            )
            sql.execSQL(
                "INSERT INTO explorer_steps (sequenceId, ord, actionType, locatorHintJson, status, repairCount, riskFlag) " +
                    "VALUES ('s1', 0, 'CLICK', '{\"kind\":\"TEXT\",\"value\":\"签到\"}', 'PENDING', 0, 0)",
            )

            val started = component.verifyLauncher.get().launch("n1", "s1", "verify")
            assertTrue(started is ExploreVerifyLauncher.LaunchResult.Started)
            val dao = AppComponent.provideDao(component)
            val deadline = System.currentTimeMillis() + 15_000
            var event: ExplorerFailureEventEntity? = null
            while (event?.verdict == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                // The step's 2.5 s search deadline runs on the (paused) Robolectric clock.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                event = runBlocking { dao.getFailureEventsByApp("com.demo") }.firstOrNull()
            }

            // The node is not on screen, so the step fails; the failure is kept as a reuse failure
            // and the model (the stand-in echoes, giving no verdict) is asked twice, the per-event cap.
            assertEquals("FAIL", component.verifyController.get().state.value.verdict)
            assertEquals("REUSE_FAILURE", event!!.eventType)
            assertEquals("VERIFY", event.failureKind)
            assertEquals("UNKNOWN", event.verdict)
            assertEquals(2, event.attributionCalls)
        } finally {
            usher.destroy()
            server.stop()
        }
    }
}
