package app.ui.settings

import android.content.Context
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun settingsHomeWarnsAboutAccessibilityAndOpensTheThemePickerWhichStoresTheMode() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity -> activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "settings_home") {
                composable("settings_home") {
                    SettingsNavHost(false, true, "近 7 天 1.2K", {}, {}, {}, {}, {}, { nav.navigate("settings_appearance") }, {})
                }
                composable("settings_appearance") { AppearanceSection(nav) }
            }
        } }
        // Accessibility off: its banner leads the home page.
        compose.onNodeWithText("无障碍关着").assertExists()
        compose.onNodeWithText("近 7 天 1.2K").assertExists()

        compose.onNodeWithText("外观").performScrollTo().performClick()
        compose.onNodeWithText("深色模式").performClick()
        val prefs = app.getSharedPreferences("appearance_prefs", Context.MODE_PRIVATE)
        assertEquals(2, prefs.getInt("theme_mode", 0))

        // Back pops to the settings home.
        compose.onNodeWithContentDescription("返回").performClick()
        compose.onNodeWithText("无障碍关着").assertExists()
    }
}
