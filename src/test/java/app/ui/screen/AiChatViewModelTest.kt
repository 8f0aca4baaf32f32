package app.ui.screen

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.di.AppComponent
import app.di.InjectedApplication
import app.license2.AiChatScope
import app.llm.DraftStore
import app.llm.LlmConfig2
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import llmstub.ChatCompletionsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AiChatViewModelTest {
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun closeActivity() {
        scenario?.close()
    }

    /** The chat view model as MainActivity's factory builds it. */
    private fun chat(): AiChatViewModel {
        var vm: AiChatViewModel? = null
        scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario!!.onActivity {
            vm = ViewModelProvider(it)[AiChatViewModel::class.java]
        }
        return vm!!
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aTypedMessageGetsTheModelsStreamedReply() {
        val server = ChatCompletionsServer.start()
        try {
            LlmConfig2(RuntimeEnvironment.getApplication()).apply {
                setBaseUrl(server.baseUrl())
                setApiKey("test-key")
            }
            val component = (RuntimeEnvironment.getApplication() as InjectedApplication).generatedComponent() as AppComponent
            runBlocking { component.chatRepository.get().appendMessages("main_trip", AiChatScope.Main, listOf(AiChatMessage.User(1, "去杭州"))) }
            component.draftStore.get().prefs.edit()
                .putString("last_session_id", "main_trip").putString(DraftStore.draftKey("main_trip"), "你好，智流").commit()
            val vm = chat()
            // The last session is reopened because it has a draft; its stored messages load first.
            idleUntil { vm.state.value.messages.isNotEmpty() }
            assertEquals("你好，智流", vm.state.value.draft)
            vm.sendMessage("  你好，智流 ")
            idleUntil { vm.state.value.messages.any { it is AiChatMessage.Assistant } && !vm.state.value.isSending }

            val state = vm.state.value
            assertEquals(listOf("去杭州", "你好，智流"), state.messages.filterIsInstance<AiChatMessage.User>().map { it.text })
            assertEquals("你说：你好，智流", state.messages.filterIsInstance<AiChatMessage.Assistant>().single().text)
            assertEquals(null, state.error)
            assertEquals("", state.draft)
        } finally {
            server.stop()
        }
    }

    @Test
    fun withoutAnApiKeyNothingIsSentAndTheChatSaysSo() {
        val vm = chat()
        vm.sendMessage("你好")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("未配置大模型：请在「设置 → 模型」中填写 API Key", vm.state.value.error)
        assertTrue(vm.state.value.messages.isEmpty())
        assertFalse(vm.state.value.isSending)
    }

    @Test
    fun theOpenSessionIsRenamedThenDeletedWithItsDraft() {
        val vm = chat()
        val component = (RuntimeEnvironment.getApplication() as InjectedApplication).generatedComponent() as AppComponent
        val repository = component.chatRepository.get()
        val drafts = component.draftStore.get().prefs
        val id = vm.state.value.currentSessionId
        runBlocking { repository.appendMessages(id, AiChatScope.Main, listOf(AiChatMessage.User(1, "去杭州"))) }
        vm.saveDraft("还有苏州")

        vm.renameSession(id, "  旅行计划 ")
        idleUntil { runBlocking { repository.getRecentMainSessions() }.singleOrNull()?.title == "旅行计划" }
        assertEquals("旅行计划", runBlocking { repository.getRecentMainSessions() }.single().title)

        vm.deleteSession(id)
        idleUntil { vm.state.value.currentSessionId != id }
        assertTrue(runBlocking { repository.getRecentMainSessions() }.isEmpty())
        assertFalse(drafts.contains(DraftStore.draftKey(id)))
        assertNotEquals(id, drafts.getString("last_session_id", null))
    }
}
