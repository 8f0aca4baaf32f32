package aichat

import agent.tools.AgentToolOutcome
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import app.llm.DraftStore
import com.garroro.app.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AskUserHostTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun askUserIsAnsweredOnTheCardOfTheShownChat() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        val component = app.generatedComponent() as AppComponent
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // The chat reopens the session "main_ask" (it has a draft).
        component.draftStore.get().prefs.edit()
            .putString("last_session_id", "main_ask").putString(DraftStore.draftKey("main_ask"), "草稿").commit()
        component.llmConfigManager.get().setApiKey("test-key")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("AI助手").performClick()
            compose.waitForIdle()
            var result: AgentToolOutcome? = null
            CoroutineScope(Dispatchers.Main).launch {
                result = component.toolRegistry.get()
                    .invokeTool("ask_user", """{"question":"放到哪个文件夹？","options":"ui\nresources"}""", "main_ask")
            }
            compose.waitUntil(5_000) { compose.onAllNodesWithText("放到哪个文件夹？").fetchSemanticsNodes().isNotEmpty() }
            // Clicked through their click actions: the host may show its vault prompt dialog over the card.
            compose.onNodeWithText("resources").performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("确定") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("确定").performSemanticsAction(SemanticsActions.OnClick)
            compose.waitForIdle()
            assertEquals("用户选择了 B：resources", result?.content)
            compose.onNodeWithText("放到哪个文件夹？").assertDoesNotExist()
        }
    }
}
