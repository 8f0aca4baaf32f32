package com.garroro.app.service

import android.accessibilityservice.AccessibilityService
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.runcontrol.RunStatus
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.service.toolbar.RunState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolbarClickerActionsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun reset() {
        FloatingBallState.actionsFlow.value = emptyList()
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
