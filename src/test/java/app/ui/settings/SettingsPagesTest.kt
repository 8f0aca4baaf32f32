package app.ui.settings

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import android.provider.Settings
import org.junit.Assert.assertEquals
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import app.ui.screen.MineScreen
import app.ui.screen.StyleSettingsViewModel
import app.usage.UsageDaoImpl
import app.usage.UsageRecordEntity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun settingsHomeSumsTheTokensOfTheLastSevenDaysOnly() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        val component = app.generatedComponent() as AppComponent
        val dao = UsageDaoImpl(component.appDatabase.get())
        val now = System.currentTimeMillis()
        runBlocking {
            dao.insert(UsageRecordEntity(createdAtMs = now - 60_000, provider = "deepseek", model = "m", promptTokens = 1000, completionTokens = 500, feature = "chat"))
            // Eight days old: outside the window.
            dao.insert(UsageRecordEntity(createdAtMs = now - 8 * 24 * 3_600_000L, provider = "deepseek", model = "m", promptTokens = 9000, completionTokens = 0, feature = "chat"))
        }
        val llm = component.llmConfigManager.get()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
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
            compose.waitUntil(5_000) { compose.onAllNodesWithText("近 7 天 1.5K").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun thePermissionPageOpensEachSystemSettingsPageAndBackReturnsHome() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        val component = app.generatedComponent() as AppComponent
        val llm = component.llmConfigManager.get()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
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
            // Nothing granted: the permission row's status (StatusText, accented) asks for action.
            compose.onNodeWithText("需要处理").assertExists()
            compose.onNodeWithText("权限").performScrollTo().performClick()
            // The first commit's permission page (SetupScreen): nothing granted on a fresh device.
            compose.onNodeWithText("请开启以下权限").assertExists()
            compose.onNodeWithText("未开启 · 关键权限").assertExists()
            compose.onNodeWithText("未豁免 · 关键权限 · 建议开启").assertExists()
            compose.onAllNodesWithText("去设置")[0].performClick()
            assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)
            compose.onAllNodesWithText("去设置")[1].performClick()
            assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.onNodeWithText("基本").assertExists()
        }
    }
}
