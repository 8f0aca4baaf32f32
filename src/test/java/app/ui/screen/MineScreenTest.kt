package app.ui.screen

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun mineTabOpensWorkStyleSettingsWhereANewStyleIsSavedAndSelected() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        val component = app.generatedComponent() as AppComponent
        val llm = component.llmConfigManager.get()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity ->
            activity.setContent {
                MineScreen(
                    llm.uiState.value,
                    { llm.saveConfig(it) },
                    StyleSettingsViewModel(component.styleRepository.get(), component.styleDistillUseCase.get()),
                    component.usageLedger.get(),
                    onBack = {},
                )
            }
        }
        compose.onNodeWithText("基本").assertExists()
        compose.onNodeWithText("工作风格").performScrollTo().performClick()
        compose.onNodeWithText("AI 工作风格").assertExists()
        compose.onNodeWithText("无风格").assertExists()

        compose.onNodeWithText("新建").performClick()
        compose.onNodeWithText("新建风格").assertExists()
        // The distill (DistillContinuation) needs the user's own API key, unset here: refused, the editor free again.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("代表文本"))
        compose.onNodeWithText("代表文本").performTextInput("function run() { return 1 }\n".repeat(5))
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("蒸馏"))
        compose.onNodeWithText("蒸馏").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("请先在「DeepSeek API 配置」", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("蒸馏").assertIsEnabled()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("名称"))
        compose.onNodeWithText("名称").performTextInput("简洁派")
        compose.onNodeWithText("指导语（留空时由 AI 生成）").performTextInput("回答先给结论，再给步骤。")
        compose.onNodeWithText("保存").performClick()

        // Saved: back on the list, the new style is there and in use.
        compose.onNodeWithText("✨ 简洁派").assertExists()
        assertEquals("简洁派", component.styleRepository.get().state.value.userProfiles.single().displayName)
        assertTrue(component.styleRepository.get().state.value.selectedKey.startsWith("user:user_"))
    }
}
