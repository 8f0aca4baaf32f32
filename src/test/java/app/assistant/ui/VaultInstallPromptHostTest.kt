package app.assistant.ui

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.garroro.app.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VaultInstallPromptHostTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun missingVaultIsOfferedAtStartUntilTheUserPutsItOff() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding_done", true).commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            // the vault state is read off the main thread
            compose.waitUntil(20_000) { compose.onAllNodesWithText("未安装示例保险柜").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("稍后").performClick()
            compose.onNodeWithText("未安装示例保险柜").assertDoesNotExist()
        }
        assertTrue(context.getSharedPreferences("vault_component", Context.MODE_PRIVATE).getBoolean("startup_later", false))
        // The "later" choice is kept: the next start offers nothing.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onAllNodesWithText("控制台").onFirst().assertExists()
            compose.onNodeWithText("未安装示例保险柜").assertDoesNotExist()
        }
    }
}
