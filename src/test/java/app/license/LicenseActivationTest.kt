package app.license

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.database.entity.LicenseActivationEntity
import app.di.AppComponent
import app.di.InjectedApplication
import app.license2.LicenseState
import app.ui.screen.LicenseActivationViewModel
import com.garroro.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LicenseActivationTest {
    @Test
    fun theActivationPageFollowsTheLicenceStateAndAForgedTicketStaysUnlicensed() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val c = (app as InjectedApplication).generatedComponent() as AppComponent
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            val page = ViewModelProvider(activity)[LicenseActivationViewModel::class.java]
            assertEquals(LicenseState.UNKNOWN, page.uiState.value.state)

            runBlocking {
                c.appDatabase.get().riskEventDao().insertEntity(LicenseActivationEntity(
                    "demo", ByteArray(32) { 7 }, "not-a-signed-ticket", System.currentTimeMillis(), 0L, "ACTIVE", 0L))
                (c.licenseRepository.get() as LicenseRepo).refreshState("demo")
            }
            shadowOf(Looper.getMainLooper()).idle()
            // The stored record claims ACTIVE, but its ticket is not signed by the licence server.
            assertEquals("demo", page.uiState.value.packageName)
            assertEquals(LicenseState.UNKNOWN, page.uiState.value.state)
        }.close()
    }
}
