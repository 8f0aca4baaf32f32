package com.garroro.app.service.toolbar

import app.runcontrol.RunPhase
import app.runcontrol.RunStatus
import app.runcontrol.RunType
import app.sequence.ClickerPlaybackSettings
import android.os.Looper
import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.UserAction
import com.garroro.app.service.FloatingBallService
import com.garroro.app.service.ToolbarSlotPickListener
import app.dispatch.withBuiltinClickerLast
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolbarRunRulesTest {
    @Test
    fun theWindowsSlotsFollowTheStoreAndAReorderKeepsTheOthersInTheirOrder() {
        val controller = Robolectric.buildService(FloatingBallService::class.java).create()
        val ball = controller.get()
        val panel = ball.panelController!!
        val store = ball.toolbarPluginSlotRegistry
        fun slot(id: String) = ToolbarPluginSlot(id, "plugin", "pkg.$id", "插件$id", 1L)
        store.savePluginSlots(listOf(slot("a"), slot("b"), slot("c")).withBuiltinClickerLast())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a", "b", "c", "clicker"), panel.uiState.value.slots.map { it.id })

        // The window's new order names c and a (and an id no longer there): they come first, the
        // others follow in their old order, and the window shows what the store keeps.
        ToolbarSlotPickListener(panel, 1).invoke(listOf("c", "x", "a"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("c", "a", "b", "clicker"), store.slots.value.map { it.id })
        assertEquals(listOf("插件c", "插件a", "插件b", "点击器"), panel.uiState.value.slots.map { it.label })
        controller.destroy()
    }

    @Test
    fun runStatesPauseOnlyWhenSupportedAndAStopEndsTheRun() {
        val controller = Robolectric.buildService(FloatingBallService::class.java).create()
        val toolbar = controller.get().toolbarController!!

        toolbar.dispatch(RunEvent.Progress(1, 2, "ignored while idle"))
        assertEquals(RunState.Idle, toolbar.state.value)
        toolbar.dispatch(RunEvent.Start(1, false))
        toolbar.dispatch(RunEvent.PauseRequest)
        assertEquals(RunState.Running(0, 1, false, ""), toolbar.state.value)
        toolbar.dispatch(RunEvent.Finished)

        toolbar.dispatch(RunEvent.Start(-2, true))
        toolbar.dispatch(RunEvent.Progress(7, 5, "第 1 轮"))
        assertEquals(RunState.Running(5, 5, true, "第 1 轮"), toolbar.state.value)
        toolbar.dispatch(RunEvent.PauseRequest)
        toolbar.dispatch(RunEvent.Progress(-1, 5, "paused"))
        assertEquals(RunState.Paused(0, 5, "paused"), toolbar.state.value)
        toolbar.dispatch(RunEvent.ResumeRequest)
        assertEquals(RunState.Running(0, 5, true, "paused"), toolbar.state.value)

        // A stop closes the running step gate, so a step waiting on it gives up.
        val gate = StepGate()
        toolbar.runningScript = gate
        toolbar.activeId = 9L
        toolbar.stop()
        assertEquals(RunState.Idle, toolbar.state.value)
        assertEquals(0L, toolbar.activeId)
        val waited = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { gate.await() }
        assertTrue(waited.isCompleted)
        assertFalse(waited.getCompleted())
        controller.destroy()
    }

    @Test
    fun aHeldGateWaitsUntilReleasedAndRoundsAreCountedInTheRunsMessage() {
        val gate = StepGate()
        gate.hold()
        val waited = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { gate.await() }
        assertFalse(waited.isCompleted)
        gate.release()
        assertTrue(waited.getCompleted())

        val controller = Robolectric.buildService(FloatingBallService::class.java).create()
        val toolbar = controller.get().toolbarController!!
        assertEquals("第 3 轮", toolbar.roundLabel(3, -1))
        assertEquals("第 3/5 轮", toolbar.roundLabel(3, 5))
        assertEquals("", toolbar.roundLabel(1, 1))

        val runId = toolbar.host.startTask(RunType.CLICKER, "点击器 · 2 步", 2)
        assertTrue(runId > 0)
        val round = kotlin.jvm.internal.Ref.IntRef()
        val loops = kotlin.jvm.internal.Ref.IntRef().apply { element = 1 }
        val settings = ClickerPlaybackSettings(loops = 3)
        RoundProgressListener(round, loops, settings, toolbar, runId, listOf()).invoke(2)
        val director = controller.get().taskManager
        assertEquals("第 2 轮/3", director.currentState().message)
        ClickerProgressListener(toolbar, round, loops, runId).invoke(1, 2)
        assertEquals(RunState.Idle, toolbar.state.value)
        assertEquals("第 2/3 轮", director.currentState().message)
        assertEquals(1, director.currentState().step)

        toolbar.host.finishTask(runId, RunStatus.SUCCESS, "回放完成（3 轮）")
        assertEquals(RunPhase.FINISHED, director.currentState().phase)
        assertEquals("回放完成（3 轮）", director.currentState().message)
        controller.destroy()
    }

    @Test
    fun aTapThatCannotBePlayedEndsTheClickerRunAsFailedAtItsStep() {
        // No accessibility service is connected, so the first recorded tap misses.
        val controller = Robolectric.buildService(FloatingBallService::class.java).create()
        val toolbar = controller.get().toolbarController!!
        val tap = UserAction(actionType = ActionType.CLICK, targetText = "确定", targetId = null, targetClassName = null,
            targetContentDescription = null, coordinateX = 5f, coordinateY = 5f, timestamp = 0L, packageName = null, activityName = null)
        val runId = toolbar.host.startTask(RunType.CLICKER, "点击器 · 1 步", 1)
        toolbar.activeId = runId
        toolbar.startTime = 1L
        toolbar.dispatch(RunEvent.Start(1, true))
        val run = StartClickerRunContinuation(StepGate(), listOf(tap), ClickerPlaybackSettings(loops = 3), toolbar, 1L, runId)
        toolbar.pendingJob = toolbar.host.scope.launch(block = run)
        shadowOf(Looper.getMainLooper()).idle()
        val state = controller.get().taskManager.currentState()
        assertEquals(RunStatus.FAILED, state.outcome)
        assertEquals("第1步未命中目标控件，已停止播放", state.message)
        assertEquals(RunState.Idle, toolbar.state.value)
        assertEquals(0L, toolbar.activeId)
        controller.destroy()
    }
}
