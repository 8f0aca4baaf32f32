package app.ui.screen

import android.content.Context
import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import com.garroro.app.data.explore.ExplorerChangeProposalEntity
import com.garroro.app.data.explore.ExplorerFunctionCardEntity
import com.garroro.app.data.explore.ExplorerSequenceEntity
import com.garroro.app.data.explore.ExplorerStepEntity
import com.garroro.app.domain.model.ActionType
import com.garroro.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The explore screen from the console's 探索地图 tile: the no-key hint (lifted once a key is saved), a saved map listed, a target app added and removed, an invitation
 * trial-run with its parameter, proposals decided.
 */
@RunWith(RobolectricTestRunner::class)
class ExploreScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val component get() = (app as InjectedApplication).generatedComponent() as AppComponent

    @Before
    fun skipOnboarding() {
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
    }

    private fun ComposeTestRule.waitForText(text: String) =
        waitUntil(10_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Clicks the icon-only button (no text: back, notifications, add) that [pick] chooses. */
    private fun clickIconButton(pick: (List<SemanticsNode>) -> SemanticsNode) {
        val all = compose.onAllNodes(hasClickAction())
        val nodes = all.fetchSemanticsNodes()
        val target = pick(nodes.filter { SemanticsProperties.Text !in it.config })
        all[nodes.indexOf(target)].performClick()
    }

    /** Waits for [condition]; on a timeout the failure lists the texts on screen. */
    private fun waitOrShow(what: String, condition: () -> Boolean) {
        try {
            compose.waitUntil(10_000, condition)
        } catch (e: Throwable) {
            val texts = compose.onAllNodes(hasClickAction().not() or hasClickAction()).fetchSemanticsNodes()
                .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
            throw AssertionError("$what: timed out; on screen: $texts", e)
        }
    }

    private fun iconNodes() =
        compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { SemanticsProperties.Text !in it.config }

    /** The icon-only buttons level with the topmost one (the top bar's). */
    private fun topBarIcons(nodes: List<SemanticsNode>): List<SemanticsNode> {
        val top = nodes.minOfOrNull { it.boundsInRoot.top } ?: return emptyList()
        return nodes.filter { it.boundsInRoot.top - top < 4f }
    }

    private fun putOffVaultPrompt() {
        runCatching { compose.waitUntil(5_000) { compose.onAllNodesWithText("稍后").fetchSemanticsNodes().isNotEmpty() } }
        compose.onAllNodesWithText("稍后").fetchSemanticsNodes().forEach { _ -> compose.onAllNodesWithText("稍后").onFirst().performClick() }
    }

    @Test
    fun aSavedMapIsListedOnTheExploreScreen() {
        component.llmConfigManager.get().setApiKey("test-key")
        // What the agent's map_upsert saves (ExplorerMapRepository.createSession); the screen's effect reloads the list.
        runBlocking {
            component.exploreSessionCreator.get().createSession(null, "商城首页地图", """{"schemaVersion":1,"nodes":[{"id":"n1","label":"首页"},""" +
                """{"id":"n2","label":"搜索"}],"edges":[{"from":"n1","to":"n2"}],"assertions":[{"id":"a1","kind":"visible"}]}""", "com.example.shop")
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            putOffVaultPrompt()
            compose.onNodeWithText("探索地图").performClick()
            waitOrShow("the saved map") { compose.onAllNodesWithText("商城首页地图").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun tileOpensTheHintWithoutAKeyASavedKeyLiftsItAndBackReturns() {
        component.llmConfigManager.get().setApiKey("")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("探索地图").performClick()
            compose.waitForText("探索地图 无法使用")
            // A key saved while the hint shows lifts it (the view model follows the config).
            component.llmConfigManager.get().setApiKey("test-key")
            compose.waitForText("com.zhihu.android")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitUntil(10_000) { compose.onAllNodesWithText("com.zhihu.android", substring = true).fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("探索地图").assertExists()
        }
    }

    @Test
    fun aTargetAppIsAddedFromThePicker() {
        component.llmConfigManager.get().setApiKey("test-key")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("探索地图").performClick()
            compose.waitForText("com.zhihu.android")
            // The add button is the lowest icon-only button.
            clickIconButton { nodes -> nodes.maxBy { it.boundsInRoot.top } }
            compose.waitForText(app.packageName)
            compose.onAllNodesWithText("Garroro").onFirst().performClick()
            compose.waitUntil(10_000) { component.targetAppsStore.get().isPackageSelected(app.packageName) }
            compose.waitForText("Garroro")
        }
    }

    @Test
    fun aTargetAppIsRemovedByALongPressOnItsCard() {
        component.llmConfigManager.get().setApiKey("test-key")
        component.targetAppsStore.get().addPackage(app.packageName)
        ActivityScenario.launch(MainActivity::class.java).use {
            putOffVaultPrompt()
            compose.onNodeWithText("探索地图").performClick()
            compose.waitForText("Garroro")
            compose.onAllNodesWithText("Garroro").onFirst().performTouchInput { longClick() }
            compose.waitForText("清除")
            compose.onNodeWithText("清除").performClick()
            compose.waitUntil(10_000) { !component.targetAppsStore.get().isPackageSelected(app.packageName) }
            waitOrShow("the card gone") { compose.onAllNodesWithText("Garroro").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("com.zhihu.android").assertExists()
        }
        assertTrue(app.getSharedPreferences("explorer_target_apps", Context.MODE_PRIVATE)
            .getStringSet("packages", emptySet())!!.none { it == app.packageName })
    }

    @Test
    fun thePrivacyDisclosureIsAcknowledgedOnAnAppsHome() {
        component.llmConfigManager.get().setApiKey("test-key")
        ActivityScenario.launch(MainActivity::class.java).use {
            putOffVaultPrompt()
            compose.onNodeWithText("探索地图").performClick()
            compose.waitForText("com.zhihu.android")
            compose.onAllNodesWithText("com.zhihu.android").onFirst().performClick()
            compose.waitForText("我已了解")
            compose.onNodeWithText("我已了解").performScrollTo().performClick()
            waitOrShow("the disclosure gone") { compose.onAllNodesWithText("我已了解").fetchSemanticsNodes().isEmpty() }
        }
        assertTrue(app.getSharedPreferences("explorer_privacy", Context.MODE_PRIVATE).getBoolean("disclosure_acked", false))
    }

    @Test
    fun anInvitationIsTrialRunWithItsParameterAndVerifiedInTheForeground() {
        component.llmConfigManager.get().setApiKey("test-key")
        val pkg = app.packageName
        val dao = AppComponent.provideDao(component)
        runBlocking {
            dao.insertSequence(ExplorerSequenceEntity("s1", pkg, "n1", "ai_session", "Buy", 1, "DRAFT", "[]", "{}", null, null, null,
                null, null, null, 0, 0, 0, null, 10, 20))
            dao.insertStep(ExplorerStepEntity("s1", 0, ActionType.TEXT_INPUT, "{\"kind\":\"DESC\",\"value\":\"关键词\"}", "milk",
                null, null, null, "OK", null, 0, false, null))
            dao.insertStep(ExplorerStepEntity("s1", 1, ActionType.CLICK, "{\"kind\":\"TEXT\",\"value\":\"搜索\"}", null, pkg, null,
                null, "OK", null, 0, false, null))
            dao.upsertFunctionCard(ExplorerFunctionCardEntity("c1", pkg, "搜商品", "", "s1", 0, 1, null, createdAt = 1, updatedAt = 2, source = null))
        }
        component.targetAppsStore.get().addPackage(pkg)
        app.getSharedPreferences("explorer_privacy", Context.MODE_PRIVATE).edit().putBoolean("disclosure_acked", true).commit()
        // The target app in the foreground, seen through the accessibility stand-in: a search field and its button.
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        var searched = 0
        try {
            Robolectric.buildActivity(Activity::class.java).setup().use { target ->
                val activity = target.get()
                val field = EditText(activity).apply { contentDescription = "关键词" }
                activity.setContentView(LinearLayout(activity).apply {
                    addView(field)
                    addView(Button(activity).apply { text = "搜索"; setOnClickListener { searched++ } })
                })
                shadowOf(Looper.getMainLooper()).idle()
                ExploreScanTest.publish(usher.get(), activity.window.decorView)
                ActivityScenario.launch(MainActivity::class.java).use {
                    putOffVaultPrompt()
                    compose.onNodeWithText("探索地图").performClick()
                    compose.waitForText("Garroro")
                    compose.onAllNodesWithText("Garroro").onFirst().performClick()
                    waitOrShow("the invitation") { compose.onAllNodesWithText("试跑一次").fetchSemanticsNodes().isNotEmpty() }
                    compose.onNodeWithText("试跑一次").performScrollTo().performClick()
                    // The sequence's text step is its one parameter, labelled by its locator and filled with its text.
                    compose.waitForText("关键词")
                    compose.onNodeWithText("milk").performTextReplacement("oat")
                    compose.onNodeWithText("一键跑").performClick()
                    // A UI condition: each check lets the main looper run the view model's coroutine on (a bare DAO read
                    // would not).
                    waitOrShow("the sheet closed") { compose.onAllNodesWithText("一键跑").fetchSemanticsNodes().isEmpty() }
                    compose.waitForText("已开始试跑")
                    assertEquals("oat", runBlocking { dao.stepsForSequence("s1") }.first { it.ord == 0 }.inputText)
                    // The verify run types the value and presses the button in the foreground app, then the sequence is verified.
                    compose.waitUntil(20_000) {
                        ShadowLooper.idleMainLooper()
                        searched == 1 && runBlocking { dao.getSequenceById("s1") }?.status == "VERIFIED"
                    }
                    assertEquals("oat", field.text.toString())
                }
            }
        } finally {
            usher.destroy()
        }
    }

    @Test
    fun proposalsAreApprovedAndRejected() {
        component.llmConfigManager.get().setApiKey("test-key")
        val dao = AppComponent.provideDao(component)
        runBlocking {
            dao.insertProposal(ExplorerChangeProposalEntity("p1", "org.sample.notes", "REMOVE", "SEQUENCE", "seq-1", "删除旧序列",
                "{\"sequences\":[\"seq-1\"]}", "入口已消失", null, "PENDING", null, 1L, 1L))
            dao.insertProposal(ExplorerChangeProposalEntity("p2", "org.sample.notes", "UPDATE", "SEQUENCE", "seq-2", "更新步骤",
                "{\"steps\":[{\"id\":\"st-1\",\"screenId\":\"sc-2\"}]}", "界面改版", null, "PENDING", null, 2L, 2L))
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            // The vault install prompt of the start is put off first, so only the proposals dialog is open.
            putOffVaultPrompt()
            compose.onNodeWithText("探索地图").performClick()
            // The notifications button joins the back button in the top bar once the proposals load.
            compose.waitUntil(10_000) { topBarIcons(iconNodes()).size >= 2 }
            clickIconButton { nodes -> topBarIcons(nodes).maxBy { it.boundsInRoot.left } }
            compose.waitForText("删除旧序列")
            // The newest proposal (p2, a step update) is listed first; it is approved, then p1 is rejected.
            compose.onAllNodesWithText("同意").onFirst().performClick()
            waitOrShow("p2 decided") { runBlocking { dao.getProposalById("p2")?.status } != "PENDING" }
            compose.waitForText("已应用变更")
            waitOrShow("p2 gone from the list") { compose.onAllNodesWithText("更新步骤").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("拒绝").performClick()
            waitOrShow("p1 decided") { runBlocking { dao.getProposalById("p1")?.status } != "PENDING" }
        }
        runBlocking {
            assertEquals("APPROVED", dao.getProposalById("p2")?.status)
            assertEquals("REJECTED", dao.getProposalById("p1")?.status)
            assertTrue(dao.getPendingProposals().isEmpty())
        }
    }
}
