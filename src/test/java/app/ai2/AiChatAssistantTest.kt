package app.ai2

import agent.tools.AgentEvent
import agent.tools.AgentTurnResult
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import com.garroro.app.domain.model.AiChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import llmstub.ChatCompletionsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AiChatAssistantTest {
    private lateinit var server: ChatCompletionsServer
    private lateinit var assistant: AiChatAssistant

    @Before
    fun setUp() {
        server = ChatCompletionsServer.start()
        val component = AppComponent(ApplicationProvider.getApplicationContext<InjectedApplication>())
        component.llmConfigManager.get().apply {
            setBaseUrl(server.baseUrl())
            setApiKey("test-key")
        }
        assistant = component.aiChatAssistant.get()
    }

    @After
    fun tearDown() = server.stop()

    private fun turn(text: String): Pair<AgentTurnResult, List<AgentEvent>> {
        val events = mutableListOf<AgentEvent>()
        var id = 100L
        // The turn posts its UI updates to the main thread: run it elsewhere and idle the main looper.
        val job = CoroutineScope(Dispatchers.IO).async {
            assistant.runAgentTurn(listOf(AiChatMessage.User(1L, text)), "s1", { id++ }, "v1") { events += it }
        }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { job.await() } to events
    }

    @Test
    fun theModelsToolCallsRunInOneTurn() {
        val (result, events) = turn("""workspace_put {"path":"a.txt","content":"hi"} then workspace_get {"path":"a.txt"}""")
        assertNull(result.error)
        val results = result.appendedMessages.filterIsInstance<AiChatMessage.ToolResult>()
        assertEquals(listOf("workspace_put", "workspace_get"), results.map { it.toolName })
        assertFalse(results.any { it.isError })
        assertTrue(results[1].text.contains("hi"))
        assertTrue(events.last() is AgentEvent.TurnFinished)
    }

    @Test
    fun theLoopGuardStopsAModelRepeatingOneCall() {
        val (result, _) = turn("""repeat workspace_get {"path":"none.txt"}""")
        assertTrue(result.canResume)
        // Stopped at the guard's fourth identical call, far below the round limit.
        assertEquals(4, result.appendedMessages.count { it is AiChatMessage.ToolCall })
        assertTrue((result.appendedMessages.last() as AiChatMessage.Assistant).text.contains("重复 4 次"))
    }
}
