package aichat

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import app.license2.AiChatScope
import app.core.Prefs
import app.llm.DraftStore
import app.runtime2.UpstreamInitializer
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import llmstub.ChatCompletionsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class AiChatContentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    private val app get() = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
    private val component get() = app.generatedComponent() as AppComponent

    @After
    fun closeActivity() {
        scenario?.close()
    }

    private fun openAiTab() {
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("AI助手").performClick()
    }

    @Test
    fun aTypedMessageIsSentAndTheStreamedReplyAppears() {
        val server = ChatCompletionsServer.start()
        try {
            val llm = component.llmConfigManager.get()
            llm.setBaseUrl(server.baseUrl())
            llm.setApiKey("test-key")
            openAiTab()
            compose.onNode(hasSetTextAction()).performTextInput("你好，智流")
            compose.onNodeWithContentDescription("发送").performClick()
            compose.waitUntil(10_000) {
                compose.onAllNodes(hasText("你说：你好，智流", substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
            // Once the reply is in, the field takes the next message.
            compose.onNode(hasSetTextAction()).performTextInput("再说一次")
            compose.onNodeWithContentDescription("发送").performClick()
            compose.waitUntil(10_000) {
                compose.onAllNodes(hasText("你说：再说一次", substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun withoutAnApiKeyTheTabShowsTheNotConfiguredHint() {
        openAiTab()
        compose.onNodeWithText("未配置大模型，AI 助手 无法使用").assertExists()
    }

    @Test
    fun theOpenSessionIsRenamedFromTheTitle() {
        val repository = component.chatRepository.get()
        runBlocking { repository.appendMessages("main_trip", AiChatScope.Main, listOf(AiChatMessage.User(1, "去杭州"))) }
        // The chat reopens the last session while it has a draft.
        component.draftStore.get().prefs.edit()
            .putString("last_session_id", "main_trip").putString(DraftStore.draftKey("main_trip"), "还有苏州").commit()
        component.llmConfigManager.get().setApiKey("test-key")
        openAiTab()

        // The title of the header (the first of the title, the message and the drawer row).
        compose.onAllNodesWithText("去杭州", useUnmergedTree = true).onFirst().performClick()
        compose.onNodeWithText("重命名会话").assertExists()
        compose.onNode(hasSetTextAction() and hasText("去杭州")).performTextClearance()
        compose.onNode(hasSetTextAction() and hasText("")).performTextInput("  旅行计划 ")
        compose.onNodeWithText("确定").performClick()
        // The rename is written off the main thread: wait in real time, not in the test clock.
        val deadline = System.currentTimeMillis() + 5_000
        while (runBlocking { repository.getRecentMainSessions() }.single().title != "旅行计划" && System.currentTimeMillis() < deadline) {
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertEquals("旅行计划", runBlocking { repository.getRecentMainSessions() }.single().title)
    }

    @Test
    fun aSessionIsRenamedAndDeletedFromTheDrawer() {
        val repository = component.chatRepository.get()
        runBlocking { repository.appendMessages("main_old", AiChatScope.Main, listOf(AiChatMessage.User(1, "查天气"))) }
        component.llmConfigManager.get().setApiKey("test-key")
        openAiTab()

        // The drawer opens from the header's menu, also while the new chat is still empty.
        compose.onNodeWithText("对话").assertIsNotDisplayed()
        compose.onNodeWithContentDescription("更多").performClick()
        compose.onNode(hasText("历史会话") and hasClickAction()).performClick()
        compose.onNodeWithText("对话").assertIsDisplayed()

        compose.onNodeWithContentDescription("重命名").performClick()
        compose.onNode(hasSetTextAction() and hasText("查天气")).performTextReplacement("天气")
        compose.onNodeWithText("确定").performClick()
        // The drawer's list follows the stored sessions (written off the main thread).
        waitFor { compose.onAllNodesWithText("天气").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("天气", runBlocking { repository.getRecentMainSessions() }.single().title)

        compose.onNodeWithContentDescription("删除").performClick()
        waitFor { compose.onAllNodesWithText("暂无历史会话").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(emptyList<Any>(), runBlocking { repository.getRecentMainSessions() })
    }

    @Test
    fun theMemoryPanelOfTheMenuListsAStoredMemory() {
        runBlocking {
            component.chatRepository.get().appendMessages("main_mem", AiChatScope.Main, listOf(AiChatMessage.User(1, "记住我住在苏州")))
            component.agentMemoryStore.get().writeValue("home_city", "苏州工业园区", "global")
        }
        // The chat reopens the last session while it has a draft; the menu's panels need a chat.
        component.draftStore.get().prefs.edit()
            .putString("last_session_id", "main_mem").putString(DraftStore.draftKey("main_mem"), "好").commit()
        component.llmConfigManager.get().setApiKey("test-key")
        openAiTab()

        compose.onNodeWithContentDescription("更多").performClick()
        compose.onNode(hasText("记忆") and hasClickAction()).performClick()
        waitFor { compose.onAllNodesWithText("苏州工业园区", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("会话中的记忆").assertExists()
        compose.onAllNodesWithText("苏州工业园区", substring = true).onFirst().assertExists()
    }

    @Test
    fun theMenuClearsTheOpenSessionOnScreenAndInTheDatabase() {
        val repository = component.chatRepository.get()
        runBlocking {
            repository.appendMessages("main_clr", AiChatScope.Main, listOf(AiChatMessage.User(1, "去上海"), AiChatMessage.Assistant(2, "好的，出发")))
        }
        component.draftStore.get().prefs.edit()
            .putString("last_session_id", "main_clr").putString(DraftStore.draftKey("main_clr"), "好").commit()
        component.llmConfigManager.get().setApiKey("test-key")
        openAiTab()
        waitFor { compose.onAllNodesWithText("好的，出发").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithContentDescription("更多").performClick()
        compose.onNode(hasText("清空对话") and hasClickAction()).performClick()
        compose.onNode(hasText("清空") and hasClickAction()).performClick()
        waitFor { runBlocking { repository.loadMessages("main_clr") }.isEmpty() }
        assertEquals(0, compose.onAllNodesWithText("好的，出发").fetchSemanticsNodes().size)
        assertEquals(emptyList<Any>(), runBlocking { repository.loadMessages("main_clr") })
    }

    /** Opens the AI tab on a stored session whose reply holds a JS code block. */
    private fun openSessionWithCodeBlock(sessionId: String, code: String) {
        runBlocking {
            component.chatRepository.get().appendMessages(
                sessionId, AiChatScope.Main,
                listOf(AiChatMessage.User(1, "写个脚本"), AiChatMessage.Assistant(2, "```js\n$code\n```")),
            )
        }
        component.draftStore.get().prefs.edit()
            .putString("last_session_id", sessionId).putString(DraftStore.draftKey(sessionId), "好").commit()
        component.llmConfigManager.get().setApiKey("test-key")
        openAiTab()
    }

    @Test
    fun theRunChipOfACodeBlockRunsItThroughTheScriptRuntime() {
        assertTrue(UpstreamInitializer.initLormeRex(app))
        Prefs.upstreamReady = true
        ShadowSettings.setCanDrawOverlays(true)
        openSessionWithCodeBlock("main_run", "var n = 1 + 1;")

        compose.onNode(hasText("运行") and hasClickAction()).performClick()
        waitFor(30_000) { runBlocking { component.chatRepository.get().loadMessages("main_run") }.any { it is AiChatMessage.ExecutionResult } }
        val result = runBlocking { component.chatRepository.get().loadMessages("main_run") }
            .filterIsInstance<AiChatMessage.ExecutionResult>().single()
        assertFalse(result.text, result.isError)
        compose.onNodeWithText(result.text).assertExists()
    }

    @Test
    fun aCodeBlockIsSavedIntoTheExploreMapOfThePickedApp() {
        component.targetAppsStore.get().addPackage("com.example.shop")
        openSessionWithCodeBlock("main_save", "click('购买');")

        // The block's header lies above the visible part of the list: scroll it in first.
        compose.onNodeWithContentDescription("存入探索地图").performScrollTo().performClick()
        waitFor { compose.onAllNodesWithText("com.example.shop").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("com.example.shop").performClick()
        val repository = component.explorerRepository.get()
        waitFor { runBlocking { repository.listByAppPackage("com.example.shop") }.isNotEmpty() }
        val saved = runBlocking { repository.listByAppPackage("com.example.shop") }.single()
        assertTrue(saved.name, saved.name.startsWith("ai-") && saved.name.endsWith(".js"))
    }

    @Test
    fun aTurnThatExploredOneAppIsSavedIntoTheExploreMapWithItsInputStep() {
        val server = ChatCompletionsServer.start()
        try {
            val pkg = "com.example.shop"
            val search = "$pkg:id/search"
            runBlocking {
                component.chatRepository.get().appendMessages(
                    "main_map", AiChatScope.Main,
                    listOf(
                        AiChatMessage.User(1, "在商城搜索耳机"),
                        AiChatMessage.ToolCall(2, "c1", "ui_observe", "{}"),
                        AiChatMessage.ToolResult(3, "c1", "ui_observe", """{"packageName":"$pkg","nodes":[{"i":0,"cls":"android.widget.EditText","id":"$search","enabled":true}]}"""),
                        AiChatMessage.ToolCall(4, "c2", "ui_act", """{"action":"input_text","locator":{"kind":"id","value":"$search"},"text":"耳机","label":"搜索"}"""),
                        AiChatMessage.ToolResult(5, "c2", "ui_act", "ok"),
                        AiChatMessage.Assistant(6, "已在商城搜索耳机"),
                    ),
                )
            }
            component.draftStore.get().prefs.edit()
                .putString("last_session_id", "main_map").putString(DraftStore.draftKey("main_map"), "好").commit()
            val llm = component.llmConfigManager.get()
            llm.setBaseUrl(server.baseUrl())
            llm.setApiKey("test-key")
            openAiTab()

            // The turn's chip saves it: one app was explored, so no picker; the map asks first.
            waitFor { compose.onAllNodesWithText("查看记录").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("查看记录").performClick()
            waitFor { compose.onAllNodesWithText("创建并存储").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("创建并存储").performClick()
            waitFor(10_000) { compose.onAllNodesWithText("已存入探索地图", substring = true).fetchSemanticsNodes().isNotEmpty() }

            val dao = component.appDatabase.get().explorerScreenDao()
            val card = runBlocking { dao.cardsForPackage(pkg) }.single()
            assertEquals("ai_session", card.source)
            assertEquals("在商城搜索耳机", card.name)
            val steps = runBlocking { dao.getSequenceById(card.arriveSeqId!!) }!!.stepsJson
            assertTrue(steps, steps.contains("TEXT_INPUT") && steps.contains("耳机"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aTurnThatExploredTwoAppsOpensThePickerAndSavesThePickedOne() {
        fun observed(pkg: String) = """{"packageName":"$pkg","nodes":[]}"""
        runBlocking {
            component.chatRepository.get().appendMessages(
                "main_two", AiChatScope.Main,
                listOf(
                    AiChatMessage.User(1, "比较两家商城"),
                    AiChatMessage.ToolResult(2, "c1", "ui_observe", observed("com.example.mall")),
                    AiChatMessage.ToolResult(3, "c2", "ui_observe", observed("com.example.shop")),
                    AiChatMessage.ToolResult(4, "c3", "ui_observe", observed("com.example.shop")),
                    AiChatMessage.Assistant(5, "两家都看过了"),
                ),
            )
        }
        component.draftStore.get().prefs.edit()
            .putString("last_session_id", "main_two").putString(DraftStore.draftKey("main_two"), "好").commit()
        component.llmConfigManager.get().setApiKey("test-key")
        openAiTab()

        waitFor { compose.onAllNodesWithText("查看记录").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("查看记录").performClick()
        compose.onNodeWithText("选择目标应用").assertExists()
        compose.onNodeWithText("com.example.mall").assertExists()
        compose.onNodeWithText("com.example.shop").performClick()
        // The picked app's save starts: its map gate names it.
        waitFor { compose.onAllNodesWithText("创建并存储").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("选择目标应用").assertDoesNotExist()
        compose.onAllNodesWithText("探索地图尚未收录 com.example.shop", substring = true).onFirst().assertExists()
    }

    private fun waitFor(timeoutMs: Long = 5_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < deadline) {
            compose.waitForIdle()
            Thread.sleep(20)
        }
        compose.waitForIdle()
    }
}
