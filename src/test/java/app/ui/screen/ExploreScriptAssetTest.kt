package app.ui.screen

import android.content.Context
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import com.garroro.app.service.toolbar.ScriptSource2
import com.garroro.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A script asset of an app, opened among its assets, written back to the workspace and placed on the floating window. */
@RunWith(RobolectricTestRunner::class)
class ExploreScriptAssetTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val component get() = (app as InjectedApplication).generatedComponent() as AppComponent

    @Before
    fun skipOnboarding() {
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aScriptAssetIsWrittenBackAndPlacedOnTheFloatingWindow() {
        component.llmConfigManager.get().setApiKey("test-key")
        val pkg = "org.sample.notes"
        component.targetAppsStore.get().addPackage(pkg)
        runBlocking { component.workspaceFactory.get().importScript(pkg, "login.js", "登录并进入首页", "click('登录');", null, "AI_GENERATED", 1L) }.getOrThrow()
        val workspaceFile = File(component.workspaceRepository.get().getScriptsDir(), "login.js")
        ActivityScenario.launch(MainActivity::class.java).use {
            runCatching { compose.waitUntil(5_000) { compose.onAllNodesWithText("稍后").fetchSemanticsNodes().isNotEmpty() } }
            compose.onAllNodesWithText("稍后").fetchSemanticsNodes().forEach { _ -> compose.onAllNodesWithText("稍后").onFirst().performClick() }
            compose.onNodeWithText("探索地图").performClick()
            waitForText(pkg)
            compose.onAllNodesWithText(pkg).onFirst().performClick()
            waitForText("技能与资产")
            compose.onNodeWithText("技能与资产").performClick()
            val list = compose.onNode(hasScrollToNodeAction())
            list.performScrollToNode(hasText("查看资产"))
            compose.onNodeWithText("查看资产").performClick()
            compose.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText("脚本快照（1）")) }.isSuccess }
            list.performScrollToNode(hasText("login.js"))
            compose.onNodeWithText("login.js").performClick()
            // The snapshot dialog: never deployed yet, its summary, and the two buttons.
            waitForText("尚未投放")
            compose.onNodeWithText("登录并进入首页").assertExists()
            compose.onNodeWithText("回写工作区").performClick()
            compose.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText("已回写工作区：login.js")) }.isSuccess }
            assertEquals("click('登录');", workspaceFile.readText())

            list.performScrollToNode(hasText("login.js"))
            compose.onNodeWithText("login.js").performClick()
            waitForText("放置悬浮窗")
            compose.onNodeWithText("放置悬浮窗").performClick()
            compose.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText("已放置到悬浮窗：login.js")) }.isSuccess }
        }
        val target = component.workspaceCache.get().target.value as ScriptSource2.ScriptFile2
        assertEquals(workspaceFile.absolutePath to "login.js", target.absolutePath to target.displayName)
    }
}
