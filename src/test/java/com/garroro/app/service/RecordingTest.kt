package com.garroro.app.service

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.domain.model.SelectorCandidate
import app.di.InjectedApplication
import app.runcontrol.RunPhase
import app.runcontrol.RunStatus
import app.sequence.ClickerPlaybackSettings
import app.sequence.SequenceIrCodec
import app.sequence.StepTemplateStore
import com.garroro.app.service.FloatingBallService.RecordResult
import com.garroro.app.service.toolbar.RunState
import com.garroro.app.service.toolbar.ScriptSource2
import java.time.Duration
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUiAutomation

@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun reset() {
        FloatingBallState.isEnabled.value = false
        FloatingBallState.actionsFlow.value = emptyList()
    }

    private fun tap(view: View, key: String, mode: LocatorMode? = null) =
        ClickActionFactory.buildClickAction(
            ClickTargetResolver.resolve(view.createAccessibilityNodeInfo(), key),
            IntArray(2).also(view::getLocationOnScreen)[0] + 5f,
            IntArray(2).also(view::getLocationOnScreen)[1] + 5f, "fallback.pkg", mode,
        )

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun twoRecordedTapsArePublishedThenReplayedThroughTheToolbarWithPauseResumeAndStop() {
        val service = Robolectric.buildService(FloatingBallService::class.java).create()
        Robolectric.buildActivity(Activity::class.java).setup().use { scenario ->
            val activity = scenario.get()
            val clicks = mutableListOf<String>()
            val ok = Button(activity).apply { text = "确定"; setOnClickListener { clicks += "确定" } }
            val next = FrameLayout(activity).apply { contentDescription = "下一步"; setOnClickListener { clicks += "下一步" } }
            activity.setContentView(LinearLayout(activity).apply { addView(ok); addView(next, 200, 120) })
            shadowOf(Looper.getMainLooper()).idle()

            FloatingBallState.isEnabled.value = true
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(RecordResult.Started(0), FloatingBallService.recordResults.value)

            FloatingBallState.addAction(tap(ok, "0/0"))
            FloatingBallState.addAction(tap(next, "0/1"))
            FloatingBallState.isEnabled.value = false
            shadowOf(Looper.getMainLooper()).idle()

            val recorded = (FloatingBallService.recordResults.value as RecordResult.ClickmateRecordResult).actions
            assertEquals(2, recorded.size)
            // The button is found by its text, the container by its description.
            assertEquals("text=确定", RecordingLocatorCodec.buildExecutionPlan(recorded[0]).displayLabel)
            assertEquals(
                listOf(SelectorCandidate.Kind.TEXT, SelectorCandidate.Kind.CLASS_NAME),
                RecordingLocatorCodec.collectCandidates(recorded[0]).map { it.kind },
            )
            assertEquals("desc(\"下一步\").findOne().click();", RecordingLocatorCodec.buildExecutionPlan(recorded[1]).jsClickCode)
            assertEquals("0/1", recorded[1].hierarchyPath)
            assertEquals(LocatorMode.AUTO, recorded[1].locatorMode)
            // Coordinate mode keeps the candidates but drops the chosen selector.
            val byPoint = tap(ok, "0/0", LocatorMode.COORDINATE)
            assertEquals(LocatorMode.COORDINATE, byPoint.locatorMode)
            assertNull(byPoint.selectedSelectorJson)

            // Saved as a template from the toolbar: it keeps both taps and is read back from the
            // preferences.
            val ball = service.get()
            val recorderToolbar = FloatingToolbarController(ClickerPlaybackSettingsSaver(ball), View(activity))
            StepTemplateSaveTask(recorderToolbar, 0).invoke()
            val saved = ball.stepTemplateStore().templateState.value.single()
            assertEquals("已存为模板：${saved.name}（2 步）", ShadowToast.getTextOfLatestToast())
            assertEquals(2, SequenceIrCodec.parse(saved.irJson)!!.steps.size)
            assertEquals(listOf(saved), StepTemplateStore(ball.application as InjectedApplication).templateState.value)

            // Replayed through the toolbar as its launch button starts the default target (the
            // clicker on the recorded taps), in two rounds; the system delivers each gesture the
            // accessibility service dispatches to the window under its point.
            val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
            AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
                .apply { isAccessible = true }.invoke(usher.get())
            val gestures = shadowOf(usher.get()).gesturesDispatched
            var delivered = 0
            fun deliverTaps() {
                while (delivered < gestures.size) {
                    val gesture = gestures[delivered++]
                    val at = RectF().also { gesture.description().getStroke(0).path.computeBounds(it, true) }
                    val now = SystemClock.uptimeMillis()
                    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now, action, at.left, at.top, 0))
                    }
                    gesture.callback().onCompleted(gesture.description())
                    idle()
                }
            }
            ball.clickerSettingsStore.settingsState.value = ClickerPlaybackSettings(intervalMs = 2_000, loops = 2)
            val toolbar = ball.toolbarController!!
            assertEquals(ScriptSource2.NoSource, ball.toolbarLaunchTargetStore.target.value)
            // The ball's toolbar mode shows the run-control window; its buttons are tapped there.
            ball.switchDisplayMode(FloatingBallService.DisplayMode.TOOLBAR, "tap")
            idle()
            compose.onNodeWithText("启动").performClick()
            idle()
            deliverTaps()
            assertEquals(listOf("确定"), clicks)
            assertEquals(RunState.Running(1, 2, true, "第 1/2 轮"), toolbar.state.value)

            // Pause: the gate holds the next tap past its interval.
            idle(500)
            compose.onNodeWithText("暂停").performClick()
            idle(3_000)
            deliverTaps()
            assertEquals(listOf("确定"), clicks)
            assertEquals(RunPhase.PAUSED, ball.taskManager.currentState().phase)

            compose.onNodeWithText("继续").performClick()
            idle()
            deliverTaps()
            assertEquals(listOf("确定", "下一步"), clicks)
            // The second round starts after the interval; stop ends it before its first tap lands.
            idle(2_000)
            assertEquals("第 2 轮/2", ball.taskManager.currentState().message)
            assertEquals(3, gestures.size)
            compose.onNodeWithText("停止").performClick()
            idle()
            assertEquals(listOf("确定", "下一步"), clicks)
            assertEquals(RunState.Idle, toolbar.state.value)
            assertEquals(RunStatus.STOPPED, ball.taskManager.currentState().outcome)
            assertEquals(0L, toolbar.activeId)
            usher.destroy()
        }
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
