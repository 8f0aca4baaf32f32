package app.ui.devicemgmt

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import app.ui.screen.MineScreen
import app.ui.screen.StyleSettingsViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceMgmtScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun settingsOpenDeviceManagementWhichListsTheDemoAndThePairedDevices() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        val component = app.generatedComponent() as AppComponent
        // A device paired earlier, as the device ledger's table holds it.
        component.appDatabase.get().openHelper.writableDatabase.execSQL(
            "INSERT INTO devices (id, name, sessionKeyFingerprint, pairedAt, lastSeenAt, channelHints) VALUES (?, ?, ?, ?, ?, ?)",
            arrayOf<Any?>("paired-1", "客厅平板", null, 1L, 1L, "192.168.1.50"),
        )
        openDeviceManagement(app, component)
        compose.onNodeWithText("运行中 · 5台在线").assertExists()
        // A device card shows the note, or the name when there is none, with the ip.
        compose.onNodeWithText("压力测试A组1号（192.168.1.101）").assertExists()
        // The ledger's device joins the list (ordered by id, after the demo devices) once Room emits it.
        compose.waitUntil(10_000) {
            runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("客厅平板（192.168.1.50）")) }.isSuccess
        }
        compose.onNodeWithText("客厅平板（192.168.1.50）").assertIsDisplayed()
    }

    @Test
    fun searchingANoteAndConfirmingScrollsTheListToThatDevice() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        // Closed at the end: the focused field's blinking cursor would keep later tests' Compose busy.
        val scenario = openDeviceManagement(app, app.generatedComponent() as AppComponent)
        compose.onNode(hasSetTextAction()).performTextInput("高配")
        // The suggestion matched the note, so its chip reads "备注".
        compose.waitUntil(5_000) { compose.onAllNodesWithText("备注").fetchSemanticsNodes().isNotEmpty() }
        // The last demo device sits below the fold until the list scrolls to it.
        compose.onNodeWithText("高配测试1号（192.168.1.107）").assertIsNotDisplayed()
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntil(5_000) {
            runCatching { compose.onNodeWithText("高配测试1号（192.168.1.107）").assertIsDisplayed() }.isSuccess
        }
        scenario.close()
    }

    @Test
    fun aDeviceIsFilteredEditedAndPutInANewGroup() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        openDeviceManagement(app, app.generatedComponent() as AppComponent).use {
            // A new group, named in its dialog.
            compose.onNodeWithText("新建分组").performClick()
            compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("夜班组")
            compose.onNodeWithText("创建分组").performClick()
            // Filter the list to group B: 示范机 E is there, the group A devices are not.
            applyGroupFilter("B组")
            compose.onNodeWithText("压力测试A组1号（192.168.1.101）").assertDoesNotExist()
            // Edit 示范机 E (the second of its card's action buttons; the card reaches below the
            // test window, so the button is pressed through its click action).
            compose.onAllNodes(
                hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
                    hasAnyAncestor(hasText("示范机 E（192.168.1.105）", substring = true))
            )[1].performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText("编辑设备").assertExists()
            // The device is put in the new group (the dialog reaches below the test window, so its chip
            // and 保存 are pressed through their click actions): it leaves the list filtered to group B.
            compose.onNode(hasText("夜班组") and hasClickAction() and hasAnyAncestor(isDialog()))
                .performSemanticsAction(SemanticsActions.OnClick)
            compose.onNode(hasText("保存") and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText("示范机 E（192.168.1.105）", substring = true).assertDoesNotExist()
        }
    }

    /** Opens the filter sheet, toggles the named group chips and applies. */
    private fun applyGroupFilter(vararg groups: String) {
        compose.onNodeWithText("筛选").performClick()
        compose.onNodeWithText("高级筛选").assertExists()
        // The sheet's chips are the selectable nodes of that name. Injected touches do not reach the
        // sheet under Robolectric, so its buttons are pressed through their click action.
        groups.forEach {
            compose.onNode(hasText(it) and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected))
                .performSemanticsAction(SemanticsActions.OnClick)
        }
        compose.onNodeWithText("应用筛选").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("高级筛选").assertDoesNotExist()
    }

    /** Shows the Mine page as the host does and opens 通用 → 设备管理 from its settings home. */
    private fun openDeviceManagement(app: InjectedApplication, component: AppComponent): ActivityScenario<ComponentActivity> {
        val llm = component.llmConfigManager.get()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity ->
            activity.setContent {
                MineScreen(
                    llm.uiState.value,
                    { llm.saveConfig(it) },
                    StyleSettingsViewModel(component.styleRepository.get(), component.licenseSigner.get()),
                    component.usageLedger.get(),
                    onBack = {},
                )
            }
        }
        compose.onNodeWithText("设备管理").performScrollTo().performClick()
        return scenario
    }
}
