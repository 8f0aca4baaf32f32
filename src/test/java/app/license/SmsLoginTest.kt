package app.license

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ui.screen.AccountViewModel
import app.ui.screen.LoginState
import app.ui.screen.PhoneLoginViewModel
import backendstub.AccountLicenseBackend
import com.garroro.app.data.remote.BackendApis
import com.garroro.app.ui.MainActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmsLoginTest {
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    @Test
    fun aPhoneSignsInWithTheTextedCodeAndTheMineStateShowsTheMember() {
        AccountLicenseBackend(0).use { backend ->
            System.setProperty(BackendApis.BASE_URL_PROPERTY, backend.baseUrl())
            ApplicationProvider.getApplicationContext<Context>()
                .getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
            ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
                val login = ViewModelProvider(activity)[PhoneLoginViewModel::class.java]
                val events = mutableListOf<String>()
                activity.lifecycleScope.launch { login.events.collect { events.add(it) } }
                login.onPhoneChange("13800001234")
                login.onAgreementChange(true)
                login.sendCode()
                waitFor { login.uiState.value.countdownSec > 0 }
                val code = backend.lastCode("13800001234")

                // A wrong code is refused by the server, with its reason shown.
                login.onCodeChange(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
                login.login()
                waitFor { events.isNotEmpty() }
                assertEquals("验证码错误", events.first())

                login.onCodeChange(code)
                login.login()
                waitFor { login.uiState.value.loggedIn }

                val state = ViewModelProvider(activity)[AccountViewModel::class.java].uiState.value.accountState
                assertEquals("用户1234", (state as LoginState.MemberLoggedIn).session.nickname)
            }.close()
            System.clearProperty(BackendApis.BASE_URL_PROPERTY)
        }
    }
}
