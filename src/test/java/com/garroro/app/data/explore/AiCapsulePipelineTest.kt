@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garroro.app.data.explore

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.ai.ServiceFactory
import app.llm.LlmConfig2
import com.garroro.app.domain.model.AiCapsuleStepStatus
import kotlinx.coroutines.runBlocking
import llmstub.ChatCompletionsServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiCapsulePipelineTest {
    private class Ports(
        val consent: Boolean = true,
        val model: String? = null,
        val outcome: NoteUploadExecuteOutcome = NoteUploadExecuteOutcome(true, "n1", "s1", 3),
    ) : AiCapsulePipeline.Ports {
        val executed = mutableListOf<String>()
        override suspend fun loadCandidates() = listOf(
            TextNormalizer.Candidate("com.tencent.mm", "微信"),
            TextNormalizer.Candidate("com.eg.android.AlipayGphone", "支付宝"),
        )
        override suspend fun classifyWithModel(body: String, candidates: List<TextNormalizer.Candidate>) = model
        override suspend fun askConsent(flowId: String, prompt: String) = consent
        override suspend fun executePlan(executionPackage: String, body: String, images: List<Uri>): NoteUploadExecuteOutcome {
            executed += executionPackage
            return outcome
        }
        override fun log(message: String) {}
        override fun classifyLocally(body: String, candidates: List<TextNormalizer.Candidate>) =
            candidates.firstOrNull { body.contains(it.label) }?.packageName
    }

    private fun run(ports: Ports, body: String): List<FlowEvent> {
        val events = mutableListOf<FlowEvent>()
        runBlocking { AiCapsulePipeline(ports) { events += it }.process(NoteUploadRequest("f1", body, emptyList())) }
        return events
    }

    private fun List<FlowEvent>.finished() = last() as FlowEvent.FlowFinished

    @Test
    fun aNoteIsClassifiedLocallyAndItsDraftStarted() {
        val ports = Ports()
        val events = run(ports, "打开微信，点发现")
        assertEquals(listOf("com.tencent.mm"), ports.executed)
        val done = events.finished()
        assertTrue(done.terminal.success)
        assertEquals(3, done.terminal.draftStepCount)
        assertEquals("com.tencent.mm", done.appPackage)
        assertTrue(done.terminal.summary.startsWith("已归类到微信，草稿序列 3 步"))
        val steps = events.filterIsInstance<FlowEvent.StepChanged>().map { it.step.key to it.step.status }
        assertEquals("execute" to AiCapsuleStepStatus.DONE, steps.last())
    }

    @Test
    fun emptyDeclinedUnclassifiedAndFailedNotesEndWithoutSuccess() {
        val empty = run(Ports(), "   ").finished()
        assertFalse(empty.terminal.success)
        assertFalse(empty.terminal.manualFallback)

        val declinedPorts = Ports(consent = false)
        assertEquals("已取消，未上传。", run(declinedPorts, "打开微信").finished().terminal.summary)
        assertTrue(declinedPorts.executed.isEmpty())

        val unclassified = run(Ports(), "随便写点什么").finished()
        assertTrue(unclassified.terminal.manualFallback)
        assertEquals(null, unclassified.appPackage)

        val failed = run(Ports(model = "com.eg.android.AlipayGphone",
            outcome = NoteUploadExecuteOutcome(false, "n2", reason = "网络超时。")), "x").finished()
        assertEquals("上传失败：网络超时。可点下方「手动选择应用」重试。", failed.terminal.summary)
        assertEquals("n2", failed.terminal.noteId)
        assertEquals("com.eg.android.AlipayGphone", failed.appPackage)
    }

    @Test
    fun classifyAsksTheConfiguredModelOnlyWithAKey() {
        val server = ChatCompletionsServer.start()
        try {
            val config = LlmConfig2(ApplicationProvider.getApplicationContext())
            config.setBaseUrl(server.baseUrl())
            val client = ApiClientProvider(config, ServiceFactory, OkHttpClient())
            val candidates = listOf(TextNormalizer.Candidate("com.tencent.mm", "微信"))
            assertEquals(ApiClientProvider.GenerateResult.Skipped, runBlocking { client.classify("打开微信", candidates) })
            config.setApiKey("test-key")
            val answer = runBlocking { client.classify("打开微信", candidates) }
            assertTrue((answer as ApiClientProvider.GenerateResult.Content).text.contains("打开微信"))
        } finally {
            server.stop()
        }
    }
}
