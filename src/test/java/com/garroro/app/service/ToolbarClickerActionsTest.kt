package com.garroro.app.service

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.content.Intent
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.runcontrol.RunStatus
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.service.toolbar.RunState
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class ToolbarClickerActionsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun reset() {
        FloatingBallState.actionsFlow.value = emptyList()
        LayoutInspectorService.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun press(view: View, x: Float, y: Float) {
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        idle()
    }

    private fun ViewGroup.rowOf(text: String): View = (0 until childCount).map(::getChildAt).first { row ->
        row is ViewGroup && (0 until row.childCount).any { (row.getChildAt(it) as? TextView)?.text == text }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var usher: ServiceController<AccessibilityServiceUsher>

    // The ball (overlays allowed, the accessibility service connected) in toolbar mode, with the
    // clicker's slot and then [taps] pressed in its window.
    private fun toolbar(vararg taps: String): ServiceController<FloatingBallService> {
        ShadowSettings.setCanDrawOverlays(true)
        usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(usher.get())
        val service = Robolectric.buildService(FloatingBallService::class.java).create()
        service.get().switchDisplayMode(FloatingBallService.DisplayMode.TOOLBAR, "tap")
        for (tap in listOf(hasContentDescription("点击器")) + taps.map(::hasText)) {
            idle()
            compose.onNode(tap).performClick()
        }
        idle()
        return service
    }

    // The next start request for [service].
    private fun started(service: Class<*>): Intent =
        generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == service.name }

    @Test
    fun showHideHidesSliderBsComponentAndShowsItAgain() {
        val sliderB = Robolectric.buildService(FloatingSliderBService::class.java).create()
        sliderB.withIntent(Intent(app, FloatingSliderBService::class.java).setAction(FloatingSliderBService.ACTION_START)).startCommand(0, 1)
        val component = sliderB.get().controller!!.touchViews.values.first()
        val service = toolbar("显示/隐藏")
        // The system delivers each request to the running slider B.
        val hide = started(FloatingSliderBService::class.java)
        assertEquals(FloatingSliderBService.ACTION_SET_HIDDEN, hide.action)
        sliderB.withIntent(hide).startCommand(0, 2)
        assertEquals(View.INVISIBLE, component.visibility)
        compose.onNodeWithText("显示/隐藏").performClick()
        idle()
        val show = started(FloatingSliderBService::class.java)
        assertEquals(FloatingSliderBService.ACTION_SET_VISIBLE, show.action)
        sliderB.withIntent(show).startCommand(0, 3)
        assertEquals(View.VISIBLE, component.visibility)
        sliderB.destroy()
        service.destroy()
        usher.destroy()
        idle()
    }

    @Test
    fun layoutAnalysisShowsTheInspectorAndThenStopsIt() {
        val service = toolbar("更多", "布局分析")
        assertEquals(LayoutInspectorService.ACTION_SHOW_INSPECTOR, started(LayoutInspectorService::class.java).action)
        // Once it runs, the same entry hides it: the service stops itself.
        val inspector = Robolectric.buildService(LayoutInspectorService::class.java).create()
        compose.onNodeWithText("布局分析").performClick()
        idle()
        val hide = started(LayoutInspectorService::class.java)
        assertEquals(LayoutInspectorService.ACTION_HIDE_INSPECTOR, hide.action)
        inspector.withIntent(hide).startCommand(0, 1)
        assertTrue(shadowOf(inspector.get()).isStoppedBySelf)
        inspector.destroy()
        service.destroy()
        usher.destroy()
        idle()
    }

    @Test
    fun playbackSettingsSlidersStoreTheIntervalAndTheRounds() {
        val service = toolbar("更多", "回放参数")
        val ball = service.get()
        val panel = ball.panelController!!.popupView as ViewGroup
        assertTrue(panel.isAttachedToWindow)
        val rows = (0 until panel.childCount).map(panel::getChildAt)
        val status = rows[1] as TextView
        assertEquals(listOf("回放参数", "间隔 420ms · 循环 1 轮 · 1×"), rows.take(2).map { (it as TextView).text.toString() })
        val (interval, rounds) = rows.filterIsInstance<SeekBar>()
        // A finger takes a slider's thumb and moves it to a fraction of its track (a tap near the
        // thumb would move it only by the finger's offset from it).
        fun slide(bar: SeekBar, fraction: Float) {
            val at = IntArray(2).also(bar::getLocationInWindow)
            fun x(f: Float) = at[0] + bar.paddingLeft + f * (bar.width - bar.paddingLeft - bar.paddingRight)
            for ((action, f) in listOf(MotionEvent.ACTION_DOWN to bar.progress / bar.max.toFloat(), MotionEvent.ACTION_MOVE to fraction, MotionEvent.ACTION_UP to fraction))
                panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x(f), at[1] + bar.height / 2f, 0))
            idle()
        }
        val settings = ball.clickerPlaybackSettingsStore.settingsState
        slide(interval, 0.25f)
        val ms = settings.value.intervalMs
        assertNotEquals(420, ms)
        assertEquals(interval.progress + 50, ms)
        assertEquals("间隔 ${ms}ms · 循环 1 轮 · 1×", status.text)
        slide(rounds, 0.02f)
        assertEquals(2, settings.value.loops)
        assertEquals("间隔 ${ms}ms · 循环 2 轮 · 1×", status.text)
        slide(rounds, 0f)
        assertEquals(-1 to "间隔 ${ms}ms · 循环 ∞ · 1×", settings.value.loops to status.text.toString())
        service.destroy()
        usher.destroy()
        idle()
    }

    @Test
    fun aClickAddedFromTheClickersActionsIsPlayedByLaunchThenPausedAndStopped() {
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(usher.get())
        val service = Robolectric.buildService(FloatingBallService::class.java).create()
        val ball = service.get()
        ball.switchDisplayMode(FloatingBallService.DisplayMode.TOOLBAR, "tap")
        idle()
        val panel = ball.panelController!!
        compose.onNodeWithContentDescription("点击器").performClick()
        // The more list joins the actions; back returns to the slots.
        compose.onNodeWithText("更多").performClick()
        compose.onNodeWithText("步骤模板").assertExists()
        compose.onNodeWithText("返回").performClick()
        idle()
        assertEquals(1, panel.uiState.value.level)

        compose.onNodeWithContentDescription("点击器").performClick()
        compose.onNodeWithText("添加").performClick()
        idle()
        val addPanel = panel.toolbar!!.panel as ViewGroup
        addPanel.rowOf("添加点击").performClick()
        idle()
        // The next tap on the screen is the click's place.
        val layers = Class.forName("android.view.WindowManagerGlobal").let { global ->
            global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        }
        press(layers.last() as View, 120f, 300f)
        val added = FloatingBallState.actionsStateFlow.value.single()
        assertEquals(LocatorMode.COORDINATE, added.locatorMode)

        compose.onNodeWithText("启动").performClick()
        idle()
        val at = RectF().also { shadowOf(usher.get()).gesturesDispatched.single().description().getStroke(0).path.computeBounds(it, true) }
        assertEquals(RectF(120f, 300f, 120f, 300f), at)
        compose.onNodeWithText("暂停").performClick()
        idle()
        assertEquals(true, ball.exploreController!!.state.value is RunState.Paused)
        compose.onNodeWithText("停止").performClick()
        idle()
        assertEquals(RunState.Idle, ball.exploreController!!.state.value)
        assertEquals(RunStatus.STOPPED, ball.taskManager.currentState().outcome)
        service.destroy()
        usher.destroy()
        idle()
    }
}
