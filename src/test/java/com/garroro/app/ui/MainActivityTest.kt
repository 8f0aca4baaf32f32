package com.garroro.app.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val prefs
        get() = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE)

    @Test
    fun firstLaunchShowsOnboardingAndFinishingItOpensTheHost() {
        ActivityScenario.launch(MainActivity::class.java)
        run {
            compose.onNodeWithText("开始配置").assertIsDisplayed()
            compose.onAllNodesWithText("控制台").assertCountEquals(0)
            assertFalse(prefs.getBoolean("onboarding_done", false))

            compose.onNodeWithText("开始配置").performClick()
            compose.onNodeWithText("跳过（稍后配置）").performClick()
            compose.onNodeWithText("完成，进入智流").performClick()

            compose.onAllNodesWithText("控制台").onFirst().assertIsDisplayed()
            compose.onAllNodesWithText("AI助手").onFirst().assertIsDisplayed()
            compose.onAllNodesWithText("我的").onFirst().assertIsDisplayed()
            compose.onNodeWithTag("host_tab_0").assertExists()
            assertTrue(prefs.getBoolean("onboarding_done", false))
        }
    }

    @Test
    fun resetExtraBringsTheHostBackToItsHomeTab() {
        prefs.edit().putBoolean("onboarding_done", true).commit()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        run {
            compose.onNodeWithText("AI助手").performClick()
            compose.onNodeWithTag("host_tab_1").assertExists()

            // An intent without the extra leaves the tab alone; one with it resets to home.
            scenario.onActivity { activity ->
                InstrumentationRegistry.getInstrumentation()
                    .callActivityOnNewIntent(activity, Intent(activity, MainActivity::class.java))
            }
            compose.onNodeWithTag("host_tab_1").assertExists()
            scenario.onActivity { activity ->
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(
                    activity,
                    Intent(activity, MainActivity::class.java).putExtra("garroro.explore.reset_host_to_home", true),
                )
            }
            // onNewIntent writes the counter outside composition. On a device the global snapshot
            // manager applies such writes from the main looper; Robolectric's reset between tests
            // can drop its pending dispatch, so the test applies the write itself.
            Snapshot.sendApplyNotifications()
            compose.onNodeWithTag("host_tab_0").assertExists()
        }
    }
}
