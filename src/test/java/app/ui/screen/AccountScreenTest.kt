package app.ui.screen

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertIsOn
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backendstub.AccountLicenseBackend
import com.garroro.app.data.remote.BackendApis
import com.garroro.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitForToast(text: String) = compose.waitUntil(10_000) {
        // The server's answer comes back through the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.getTextOfLatestToast() == text
    }

    @Test
    fun mineShowsTheGuestAccountRefusesAWrongSmsCodeLogsOutAndOpensTheSettingsPages() {
        AccountLicenseBackend(0).use { backend ->
            System.setProperty(BackendApis.BASE_URL_PROPERTY, backend.baseUrl())
            ApplicationProvider.getApplicationContext<Context>()
                .getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.onNodeWithText("我的").performClick()
                compose.onNodeWithText("未登录").assertExists()
                compose.onNodeWithText("游客登录").performClick()
                compose.waitUntil(5_000) { compose.onAllNodesWithText("游客账户").fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("游客·", substring = true).assertExists()

                // SMS sign-in: the texted code with one digit changed is refused with the server's reason.
                compose.onNodeWithText("手机号登录").performClick()
                compose.onNodeWithText("手机号").performTextInput("13800005678")
                compose.onNodeWithText("我已阅读并同意用户协议").assertExists()
                compose.onNodeWithText("发送验证码").performClick()
                compose.waitUntil(10_000) { compose.onAllNodesWithText("重新发送", substring = true).fetchSemanticsNodes().isNotEmpty() }
                val code = backend.lastCode("13800005678")
                compose.onNodeWithText("验证码").performTextInput(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
                compose.onNodeWithText("登录").performClick()
                waitForToast("请先阅读并同意用户协议")
                compose.onNode(androidx.compose.ui.test.isToggleable()).performClick().assertIsOn()
                compose.onNodeWithText("登录").performClick()
                waitForToast("验证码错误")
                compose.onNodeWithText("取消").performClick()

                // Log out: back to signed out.
                compose.onNodeWithText("退出登录").performClick()
                compose.waitUntil(5_000) { compose.onAllNodesWithText("未登录").fetchSemanticsNodes().isNotEmpty() }

                // The list leads to the settings pages; back returns to the account screen.
                compose.onNodeWithText("Token 用量").performScrollTo().performClick()
                compose.waitUntil(5_000) { compose.onAllNodesWithText("未登录").fetchSemanticsNodes().isEmpty() }
                compose.onNodeWithContentDescription("返回").performClick()
                compose.onNodeWithText("激活授权").performScrollTo().performClick()
                compose.onNodeWithText("授权状态：未激活").assertExists()
                // Activation goes to the licence server stand-in, which refuses; the page shows the refusal as worded.
                compose.onNodeWithText("激活码").performTextInput("ABCD-1234")
                compose.onNodeWithText("激活").performClick()
                compose.waitUntil(10_000) {
                    shadowOf(Looper.getMainLooper()).idle()
                    compose.onAllNodesWithText("reason=license_refused", substring = true).fetchSemanticsNodes().isNotEmpty()
                }
                compose.onNodeWithText("授权状态：未激活").assertExists()
                compose.onNodeWithContentDescription("返回").performClick()
                compose.onNodeWithText("设置").performScrollTo().performClick()
                compose.onNodeWithText("外观").performScrollTo().assertExists()
                // The model page keeps a typed API key in the model settings.
                compose.onNodeWithText("模型").performScrollTo().performClick()
                compose.onNodeWithText("API Key").performTextInput("sk-typed")
                compose.onNodeWithText("sk-typed").assertExists()
                val llm = ((ApplicationProvider.getApplicationContext<Context>() as app.di.InjectedApplication).generatedComponent() as app.di.AppComponent).llmConfigManager.get()
                assertEquals("sk-typed", llm.getApiKey())
            }
            System.clearProperty(BackendApis.BASE_URL_PROPERTY)
        }
    }
}
