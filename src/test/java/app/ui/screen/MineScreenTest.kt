package app.ui.screen

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
                    StyleSettingsViewModel(component.styleRepository.get(), component.licenseSigner.get()),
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
        compose.onNodeWithText("名称").performTextInput("简洁派")
        compose.onNodeWithText("指导语（留空时由 AI 生成）").performTextInput("回答先给结论，再给步骤。")
        compose.onNodeWithText("保存").performClick()

        // Saved: back on the list, the new style is there and in use.
        compose.onNodeWithText("✨ 简洁派").assertExists()
        assertEquals("简洁派", component.styleRepository.get().state.value.userProfiles.single().displayName)
        assertTrue(component.styleRepository.get().state.value.selectedKey.startsWith("user:user_"))
    }
}
