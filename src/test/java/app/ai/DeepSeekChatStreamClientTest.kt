package app.ai

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.llm.LlmConfig2
import com.garroro.app.data.remote.dto.DeepSeekMessage
import com.garroro.app.data.remote.dto.DeepSeekRequest
import kotlinx.coroutines.runBlocking
import llmstub.ChatCompletionsServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepSeekChatStreamClientTest {
    private lateinit var server: ChatCompletionsServer
    private lateinit var config: LlmConfig2

    @Before
    fun setUp() {
        server = ChatCompletionsServer.start()
        config = LlmConfig2(ApplicationProvider.getApplicationContext<Context>())
        config.setBaseUrl(server.baseUrl())
        config.setApiKey("test-key")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aTypedMessageComesBackStreamedInPieces() {
        val client = DeepSeekChatStreamClient(OkHttpClient(), config)
        val pieces = mutableListOf<String>()
        val result = runBlocking {
            client.chatCompletionStream(
                "Bearer ${config.getApiKey()}",
                DeepSeekRequest(model = config.uiState.value.model, messages = listOf(DeepSeekMessage("user", "你好，智流"))),
            ) { delta -> if (delta is DeepSeekChatStreamClient.StreamDelta.ContentDelta) pieces += delta.text }
        }
        val message = result.getOrThrow().message
        assertEquals("你说：你好，智流", message.content)
        assertTrue(pieces.size > 1)
        assertEquals(message.content, pieces.joinToString(""))
    }

    @Test
    fun aWrongKeyIsAnHttpFailure() {
        val client = DeepSeekChatStreamClient(OkHttpClient(), config)
        val result = runBlocking {
            client.chatCompletionStream("Bearer ", DeepSeekRequest(messages = listOf(DeepSeekMessage("user", "x")))) {}
        }
        assertTrue(result.exceptionOrNull()!!.message!!.contains("HTTP 401"))
    }
}
