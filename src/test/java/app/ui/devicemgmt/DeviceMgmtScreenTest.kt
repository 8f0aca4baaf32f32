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
import androidx.compose.ui.test.onNodeWithTag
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
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithTag
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.SendTab
import com.garroro.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.os.Looper
import app.ui.screen.TaskStatus
import java.time.Duration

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

    @Test
    fun aStarredDeviceIsListedInItsOwnSectionAboveTheOthers() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        openDeviceManagement(app, app.generatedComponent() as AppComponent).use {
            compose.onNodeWithText("星标设备").assertDoesNotExist()
            // The fifth card's star: 示范机 E.
            compose.onAllNodesWithContentDescription("星标置顶")[4].performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(5_000) { ShadowToast.showedToast("已将「示范机 E」置顶") }
            compose.onNodeWithText("星标设备").assertExists()
            compose.onNodeWithText("（1台）").assertExists()
            compose.onNodeWithText("其他设备").performScrollTo()
            compose.onNodeWithText("（6台）").assertExists()
            // The starred device unbound (its row's strip), after confirming: the section goes.
            compose.onAllNodesWithContentDescription("解除绑定")[0].performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText("确定").performClick()
            compose.waitUntil(5_000) { ShadowToast.showedToast("已解除 示范机 E 的绑定") }
            compose.onNodeWithText("星标设备").assertDoesNotExist()
        }
    }

    @Test
    fun aTappedDeviceBecomesATargetAndInlineCodeIsSentToIt() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        openDeviceManagement(app, app.generatedComponent() as AppComponent).use {
            // Cards are pressed through their click actions: a touch at a card's centre lands on its action row.
            compose.onNodeWithText("压力测试A组1号（192.168.1.101）").performSemanticsAction(SemanticsActions.OnClick)
            scrollTo("目标设备")
            compose.onNodeWithText("未选择设备").assertDoesNotExist()
            // The code tab: a line of code typed into its editor (found by its hint).
            scrollTo("代码")
            compose.onNodeWithText("代码").performScrollTo().performClick()
            compose.onNode(hasSetTextAction() and hasText("// 在此输入脚本代码")).performTextInput("toast('hi')")
            compose.onNodeWithText("发送").performScrollTo().performClick()
            compose.waitForIdle()
            assertEquals("已发送「在线代码」到 1 台设备", ShadowToast.getTextOfLatestToast())
            // The new task heads the task board.
            scrollTo("在线代码")
        }
    }

    @Test
    fun theTaskBoardShowsFailedTasksAndRetriesThoseOfOnlineDevices() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        openDeviceManagement(app, app.generatedComponent() as AppComponent).use {
            scrollTo("任务调度看板")
            compose.onNodeWithText("备用机2号 (DEMO-DEVICE-B)").assertExists()
            // Only the failed tasks: the running ones leave the board.
            compose.onNodeWithText("仅显示异常").performClick()
            compose.onNodeWithText("备用机2号 (DEMO-DEVICE-B)").assertDoesNotExist()
            compose.onNodeWithText("测试机3号 (DEMO-DEVICE-D)").assertExists()
            // The failed task of the offline device D is skipped.
            compose.onNodeWithText("重试全部").performClick()
            compose.waitUntil(5_000) { ShadowToast.showedToast("已重试 1 个任务，1 台设备已离线已跳过") }
        }
    }

    @Test
    fun aLongPressStartsMultiSelectAndTheSelectedDevicesMoveToAGroup() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        openDeviceManagement(app, app.generatedComponent() as AppComponent).use {
            compose.onNodeWithText("压力测试A组1号（192.168.1.101）").performSemanticsAction(SemanticsActions.OnLongClick)
            compose.onNodeWithText("已选 1 台").assertExists()
            // In multi-select a tap selects instead of targeting.
            compose.onNodeWithText("备用机2号（192.168.1.102）").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText("已选 2 台").assertExists()
            compose.onNodeWithText("更多").performClick()
            compose.onNodeWithText("移动分组").performClick()
            compose.onNode(hasText("B组") and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(5_000) { ShadowToast.showedToast("已移动 2 台设备到 B组") }
            compose.onNodeWithText("已选 2 台").assertDoesNotExist()
            // Both now list under group B.
            applyGroupFilter("B组")
            compose.onNodeWithText("压力测试A组1号（192.168.1.101）").assertExists()
            // Deleted after confirming, the device leaves the list.
            compose.onNodeWithText("压力测试A组1号（192.168.1.101）").performSemanticsAction(SemanticsActions.OnLongClick)
            compose.onNodeWithText("删除").performClick()
            compose.onNodeWithText("确定").performClick()
            compose.waitUntil(5_000) { ShadowToast.showedToast("已删除 1 台设备") }
            compose.onNodeWithText("压力测试A组1号（192.168.1.101）").assertDoesNotExist()
        }
    }

    @Test
    fun theBatchBarGivesTheSelectedDeviceATag() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        openDeviceManagement(app, app.generatedComponent() as AppComponent).use {
            compose.onNodeWithText("备用机2号（192.168.1.102）").performScrollTo().performSemanticsAction(SemanticsActions.OnLongClick)
            // 安装APK opens the distribute sheet for the selection; cancelling keeps the selection.
            compose.onNodeWithText("更多").performClick()
            compose.onNodeWithText("安装APK").performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText("将分发到 1 台设备").assertExists()
            compose.onNode(hasText("取消") and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText("将分发到 1 台设备").assertDoesNotExist()
            compose.onNodeWithText("更多").performClick()
            compose.onNodeWithText("分配标签").performClick()
            compose.onNode(hasText("高配") and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(5_000) { ShadowToast.showedToast("已为 1 台设备分配标签 高配") }
            // Filtered by that tag, the device is listed and one without it is not.
            applyGroupFilter("高配")
            compose.onNodeWithText("备用机2号（192.168.1.102）").assertExists()
            compose.onNodeWithText("压力测试A组1号（192.168.1.101）").assertDoesNotExist()
        }
    }

    @Test
    fun theWorkspaceToolsRowOpensDeviceManagement() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onAllNodesWithText("开始创作").onFirst().performClick()
            compose.onNodeWithTag("create_name_field").performTextInput("devs")
            compose.onNodeWithText("创建").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("设备管理").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("设备管理").performScrollTo().performClick()
            compose.onNodeWithText("运行中 · 5台在线").assertExists()
        }
    }

    @Test
    fun sendingNeedsTargetsThenTheInputOfTheTab() {
        val component = (ApplicationProvider.getApplicationContext<Context>() as InjectedApplication).generatedComponent() as AppComponent
        val vm = DeviceManagementViewModel(component.workspaceRepository.get(), component.starredDevicesStore.get(), component.deviceLedger.get())
        val tasks = vm.state.value.taskBoard.size
        vm.state.value = vm.state.value.copy(sendTab = SendTab.CODE, codeText = "")
        vm.sendCommand()
        assertEquals("请先选择目标设备", vm.state.value.error)
        vm.addTargetDevice("d2")
        vm.sendCommand()
        assertEquals("请输入代码", vm.state.value.error)
        vm.state.value = vm.state.value.copy(sendTab = SendTab.AI, agentPrompt = "打开设置", error = null)
        vm.sendCommand()
        assertEquals(null, vm.state.value.error)
        assertEquals("Agent(DeepSeek V3)", vm.state.value.taskBoard.first().commandLabel)
        assertEquals(tasks + 1, vm.state.value.taskBoard.size)
    }

    @Test
    fun everyThreeSecondsARunningTaskGainsALogLineKeepingTheNewest20() {
        val component = (ApplicationProvider.getApplicationContext<Context>() as InjectedApplication).generatedComponent() as AppComponent
        val vm = DeviceManagementViewModel(component.workspaceRepository.get(), component.starredDevicesStore.get(), component.deviceLedger.get())
        val running = vm.state.value.taskBoard.first { it.state == TaskStatus.RUNNING }
        val full = List(20) { "line $it" }
        vm.state.value = vm.state.value.copy(taskBoard = vm.state.value.taskBoard.map { if (it.id == running.id) it.copy(logLines = full) else it })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val ticked = vm.state.value.taskBoard.first { it.id == running.id }
        // The oldest line drops out and the new sample line is the last of 20.
        assertEquals(full.drop(1), ticked.logLines.dropLast(1))
        assertTrue(ticked.logLines.last().endsWith("] INFO " + ticked.lastAction))
        assertTrue(ticked.lastAction in vm.sampleLogs)
    }

    private fun scrollTo(text: String) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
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
                    StyleSettingsViewModel(component.styleRepository.get(), component.styleDistillUseCase.get()),
                    component.usageLedger.get(),
                    onBack = {},
                )
            }
        }
        compose.onNodeWithText("设备管理").performScrollTo().performClick()
        return scenario
    }
}
