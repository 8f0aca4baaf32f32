package app.overlay

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import app.runcontrol.RequestSource
import app.runcontrol.RiskGateRequest
import app.runcontrol.RiskGateResult
import app.runcontrol.RunType
import app.runcontrol.UserChoice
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
class RiskGateHostTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun confirmOnTheCardLetsTheActionRun() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE)
            .edit().putBoolean("onboarding_done", true).commit()
        val broker = ((context as InjectedApplication).generatedComponent() as AppComponent).promptBuilder.get()
        ActivityScenario.launch(MainActivity::class.java).use {
            var result: RiskGateResult? = null
            CoroutineScope(Dispatchers.Main).launch {
                result = broker.confirm(
                    RiskGateRequest(RunType.AI_CHAT, "t", null, 0, "UI_ACT", "点击 删除", "d", "删除", 1, 1, RequestSource.AI_ACTION),
                    60_000L,
                )
            }
            compose.waitUntil(5_000) { compose.onAllNodesWithText("AI 操作需确认").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("继续执行").performClick()
            compose.waitForIdle()
            assertEquals(UserChoice.USER, result?.choice)
            compose.onNodeWithText("AI 操作需确认").assertDoesNotExist()
        }
    }
}
