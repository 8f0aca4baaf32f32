package com.garroro.app.service

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import app.ui.screen.ExploreScanTest
import com.garroro.app.service.toolbar.ToolbarPluginSlot
import com.garroro.app.service.FloatingBallService.RecordResult
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToolbarMenuTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The services each test creates, destroyed after it, so that none stays for the next test. */
    private val services = mutableListOf<ServiceController<*>>()

    private fun <T : Service> create(service: Class<T>, intent: Intent? = null) =
        Robolectric.buildService(service, intent).create().also { services.add(it) }

    @After
    fun reset() {
        services.asReversed().forEach { it.destroy() }
        FloatingBallState.isEnabled.value = false
        FloatingBallState.actionsFlow.value = emptyList()
    }

    /** The toolbar window's button labelled [label] (the slot 点击器 is named by its description). */
    private fun window(label: String) {
        compose.onAllNodes(hasText(label) or hasContentDescription(label)).onLast().performClick()
        idle()
    }

    /** The view on [root] showing [text], tapped as the user taps it (its row when the row takes the tap). */
    private fun tap(root: View, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val found = find(root)!!
        (if (found.hasOnClickListeners()) found else found.parent as View).performClick()
        idle()
    }

    /** The accessibility stand-in, connected as the system connects it. */
    private fun connectUsher(): AccessibilityServiceUsher {
        val usher = create(AccessibilityServiceUsher::class.java)
        android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        return usher.get()
    }

    /** The toolbar window's clicker → 更多 → 步骤模板: the component menu, with [type] picked in its type row. */
    private fun openMenuAndAdd(type: String, service: Class<*>): Intent {
        ShadowSettings.setCanDrawOverlays(true)
        connectUsher()
        val ball = create(FloatingBallService::class.java).get()
        ball.switchDisplayMode(FloatingBallService.DisplayMode.TOOLBAR, "tap")
        idle()
        for (label in listOf("点击器", "更多", "步骤模板")) {
            window(label)
        }
        val panel = ball.panelController!!
        val menu = panel.menuView!!
        tap(menu, "组件类型")
        tap(panel.modePanel!!, type)
        tap(menu, "添加组件")
        // The panel folds back into the ball and the menu closes.
        assertNull(panel.menuView)
        assertEquals(FloatingBallService.DisplayMode.BALL, ball.displayMode)
        return shadowOf(ApplicationProvider.getApplicationContext<Application>()).allStartedServices.last { it.component?.className == service.name }
    }

    @Test
    fun sliderBStartsFromTheComponentMenu() {
        val start = openMenuAndAdd("滑块 B", FloatingSliderBService::class.java)
        // A slider-B service already running would get ADD_COMPONENT instead.
        assertEquals("com.garroro.app.ui.component.sliderb." + if (FloatingSliderBService.running) "ADD_COMPONENT" else "START", start.action)
        create(FloatingSliderBService::class.java, start).startCommand(0, 1)
        assertEquals(1, FloatingSliderBService.componentCount)
    }

    @Test
    fun aRecordingStoppedFromTheToolbarShowsTheBallAgainAndItsUsagePreferencesOpen() {
        ShadowSettings.setCanDrawOverlays(true)
        connectUsher()
        val ball = create(FloatingBallService::class.java).get()
        ball.switchDisplayMode(FloatingBallService.DisplayMode.TOOLBAR, "tap")
        idle()
        for (label in listOf("点击器", "更多", "开始录制", "停止录制", "用户使用偏好")) {
            window(label)
        }
        // The stop hid the ball while it ended the recording; the panel opens beside the ball shown again.
        assertEquals(true, ball.floatingBallContainer?.isAttachedToWindow)
        assertEquals(true, ball.panelController!!.popupView?.isAttachedToWindow)
    }

    @Test
    fun aRecordingStartedAndStoppedFromTheToolbarIsExportedAsANoteDraft() {
        // Another app's window, with a button 搜索.
        val usher = connectUsher()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = Button(activity).apply { text = "搜索" }
        activity.setContentView(LinearLayout(activity).apply { addView(button) })
        idle()
        ExploreScanTest.publish(usher, activity.window.decorView, "com.demo")
        val ball = create(FloatingBallService::class.java).get()
        ball.switchDisplayMode(FloatingBallService.DisplayMode.TOOLBAR, "tap")
        idle()
        for (label in listOf("点击器", "更多", "开始录制", "添加")) {
            window(label)
        }
        assertEquals(RecordResult.Started(0), FloatingBallService.recordResults.value)
        // The add-action panel's 点击 in 控件模式, then a tap on the screen at 搜索.
        val panel = ball.panelController!!
        val addPanel = panel.toolbar!!.panel!!
        tap(addPanel, "普通模式")
        tap(panel.modePanel!!, "控件模式")
        tap(addPanel, "添加点击")
        val layer = Class.forName("android.view.WindowManagerGlobal").let { global ->
            (global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>).last() as View
        }
        val at = IntArray(2).also(button::getLocationOnScreen)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + button.width / 2f, at[1] + button.height / 2f, 0))
        }
        idle()
        window("停止录制")
        assertEquals("搜索", (FloatingBallService.recordResults.value as RecordResult.ClickmateRecordResult).actions.single().targetText)
        window("导出笔记草稿")
        // The note is written by the database's own threads; the main looper shows the toast.
        val deadline = System.currentTimeMillis() + 20_000
        while (!ShadowToast.getTextOfLatestToast().orEmpty().startsWith("已导出") && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
        val exported = ShadowToast.getTextOfLatestToast()
        assertTrue(exported, exported.startsWith("已导出探索笔记草稿：点击器录制 ") && exported.endsWith("（1 步，风险步 0）"))
    }

    @Test
    fun aSlotDraggedAboveAnotherOpensItselfWhenTappedAfterwards() {
        ShadowSettings.setCanDrawOverlays(true)
        connectUsher()
        val app = ApplicationProvider.getApplicationContext<Application>() as InjectedApplication
        val store = (app.generatedComponent() as AppComponent).toolbarState.get()
        store.savePluginSlots(listOf(ToolbarPluginSlot("a", "plugin", "org.a", "插件甲", 0), ToolbarPluginSlot("b", "plugin", "org.b", "插件乙", 0)) + store.slots.value)
        val ball = create(FloatingBallService::class.java).get()
        ball.switchDisplayMode(FloatingBallService.DisplayMode.TOOLBAR, "tap")
        idle()
        // 插件乙 held, then dragged one and a half rows up: it now stands above 插件甲.
        compose.onAllNodes(hasContentDescription("插件乙")).onLast().performTouchInput {
            down(center)
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            repeat(3) { moveBy(Offset(0f, -height / 2f)) }
            up()
        }
        idle()
        assertEquals(listOf("b", "a", "clicker"), ball.panelController!!.toolbarItems.map { it.id })
        window("插件乙")
        assertEquals("b", ball.panelController!!.actionType)
    }
}
