package app.ui.screen

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import app.license.AuthException
import com.garroro.app.data.plugin.OfficialPluginEntry
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineRulesTest {
    private val component =
        (ApplicationProvider.getApplicationContext<Context>() as InjectedApplication).generatedComponent() as AppComponent

    @Test
    fun smsErrorsBecomeTheUsersMessages() {
        val login = PhoneLoginViewModel(component.authRepository.get())
        assertEquals("发送太频繁，请 30 秒后重试", login.toUserMessage(AuthException(429, "sendTooFrequent", 30, null)))
        assertEquals("发送太频繁，请稍后再试", login.toUserMessage(AuthException(429, "sendTooFrequent", 0, null)))
        assertEquals("验证码已过期，请重新获取", login.toUserMessage(AuthException(401, "codeExpired", 0, null)))
        assertEquals("操作失败，请稍后再试", login.toUserMessage(AuthException(500, "somethingNew", 0, null)))
        // Anything but the server's refusal is the network's fault.
        assertEquals("网络异常，请检查网络后重试", login.toUserMessage(IOException("reset")))
    }

    @Test
    fun aPluginJoinsTheToolbarOnceAheadOfTheClickerAndLeavesIt() {
        val market = PluginMarketplaceViewModel(
            component.pluginRegistry.get(), component.toolbarState.get(), component.preferences.get(),
            ApplicationProvider.getApplicationContext(),
        )
        val entry = OfficialPluginEntry("org.example.plugin", "示例", "", "1.0", null, null, "", null, null, false, false, null)
        ToolbarFieldAction(market, entry)()
        ToolbarFieldAction(market, entry)()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("market:org.example.plugin", "clicker"), component.toolbarState.get().slots.value.map { it.id })
        assertEquals("「示例」已在工具悬浮窗中", market.state.value.message)

        RemoveToolbarItemAction(market, entry)()
        assertEquals("已从工具悬浮窗移除：示例", market.state.value.message)
        RemoveToolbarItemAction(market, entry)()
        assertEquals("「示例」不在工具悬浮窗中", market.state.value.message)
        assertEquals(listOf("clicker"), component.toolbarState.get().slots.value.map { it.id })
    }
}
