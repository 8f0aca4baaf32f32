package app.license

import android.app.Application
import androidx.room.Room
import app.license2.AiChatScope
import com.garroro.app.data.local.AppDatabase
import com.garroro.app.domain.model.AiChatMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatSessionRepositoryImplTest {
    @Test
    fun savesASessionWithItsMessagesAndReadsThemBack() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        val repo = ChatSessionRepositoryImpl(db.chatDao(), db.aiChatDao())
        repo.appendMessages(
            "s1", AiChatScope.Main,
            listOf(
                AiChatMessage.User(1, "  first question\nabout the screen that is long  ", "llm text"),
                AiChatMessage.ToolCall(2, "call-1", "run_script", "{\"a\":1}"),
                AiChatMessage.ToolResult(3, "call-1", "run_script", "failed", isError = true),
                AiChatMessage.Assistant(4, "answer"),
            )
        )
        val loaded = repo.loadMessages("s1")
        assertEquals(4, loaded.size)
        assertEquals("llm text", (loaded[0] as AiChatMessage.User).contentForLlm)
        val call = loaded[1] as AiChatMessage.ToolCall
        assertEquals(listOf("call-1", "run_script", "{\"a\":1}"), listOf(call.toolCallId, call.toolName, call.argumentsJson))
        assertTrue((loaded[2] as AiChatMessage.ToolResult).isError)
        assertEquals("answer", (loaded[3] as AiChatMessage.Assistant).text)

        // a second batch adds to the count and keeps the title made from the first user message
        repo.appendMessages("s1", AiChatScope.Main, listOf(AiChatMessage.Assistant(5, "more")))
        val session = repo.getRecentMainSessions().single()
        assertEquals("s1", session.id)
        assertEquals("first question about…", session.title)
        assertEquals(5, session.messageCount)

        repo.deleteSession("s1")
        assertTrue(repo.loadMessages("s1").isEmpty())
        assertTrue(repo.getRecentMainSessions().isEmpty())
        db.close()
    }
}
