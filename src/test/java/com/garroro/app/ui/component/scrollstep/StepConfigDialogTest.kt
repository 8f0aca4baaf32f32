package com.garroro.app.ui.component.scrollstep

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.view.Surface
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.scrollstep.internal.Direction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class StepConfigDialogTest {
    private fun action(name: String, type: String? = null) =
        Intent(ApplicationProvider.getApplicationContext(), StepFloatingService::class.java)
            .setAction("com.garroro.app.ui.component.scrollstep.$name")
            .apply { if (type != null) putExtra("step_type", type) }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun tappingAComponentInEditModeOpensItsPanelWhichEditsAndPicks() {
        ShadowChoreographer.setPaused(true) // edit mode's pulse asks for a frame every frame
        val controller = Robolectric.buildService(StepFloatingService::class.java).create()
        controller.withIntent(action("START", "control")).startCommand(0, 1)
        controller.withIntent(action("ENTER_EDIT")).startCommand(0, 2)
        val overlay = controller.get().overlayManager!!
        val comp = overlay.components.single()

        val box = overlay.touchViews.getValue(comp.id)
        touch(box, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(box, MotionEvent.ACTION_UP, 10f, 10f)
        val panel = overlay.sidePanel!!
        assertSame(comp, panel.editComp)
        assertEquals(1, StepConfigDialog.activeCount)
        val content = panel.parentView!!

        (find(content, "向上滚动")!!.parent as View).performClick()
        assertEquals(Direction.UP, comp.direction)
        find(content, "更多选项 ▼")!!.let { (it.parent as View).performClick() }
        assertTrue(comp.expanded)

        // Dragging the handle starts a pick; letting go ends it and reopens the panel.
        val handle = (find(content, "按住右侧图标拖到目标上：")!!.parent as ViewGroup).getChildAt(1)
        touch(handle, MotionEvent.ACTION_DOWN, 5f, 5f)
        assertTrue(overlay.pickActive)
        assertTrue(panel.busy)
        touch(handle, MotionEvent.ACTION_UP, 300f, 400f)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(overlay.pickActive)
        assertTrue(comp.pickPoint.x != 0f || comp.pickPoint.y != 0f)
        assertSame(comp, panel.editComp)

        find(panel.parentView!!, "完成")!!.performClick()
        assertEquals(0, StepConfigDialog.activeCount)
        controller.destroy()
    }

    @Test
    fun aBoxLetGoWhileMovingGlidesOnButStaysOnTheScreen() {
        ShadowChoreographer.setPaused(true) // frames run as the test clock advances
        val controller = Robolectric.buildService(StepFloatingService::class.java).create()
        controller.withIntent(action("START", "text")).startCommand(0, 1)
        controller.withIntent(action("ENTER_EDIT")).startCommand(0, 2)
        val overlay = controller.get().overlayManager!!
        val comp = overlay.components.single()
        val box = overlay.touchViews.getValue(comp.id)
        fun drag(vararg steps: Pair<Long, Float>) {
            val t0 = SystemClock.uptimeMillis()
            steps.forEachIndexed { i, (t, y) ->
                val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; steps.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                box.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + t, action, 100f, y, 0))
            }
        }
        val screenHeight = controller.get().resources.displayMetrics.heightPixels

        // Let go while moving down: the box glides on and stops at the bottom edge.
        drag(0L to 100f, 10L to 130f, 20L to 160f, 30L to 190f, 34L to 194f)
        val releasedAt = comp.position.y
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(comp.position.y > releasedAt)
        assertEquals((screenHeight - overlay.touchParamsById.getValue(comp.id).height).toFloat(), comp.position.y)
        assertEquals(null, overlay.lazyState.value.pendingIndex)

        // Held still before letting go: it stays where the finger left it.
        drag(0L to 300f, 10L to 250f, 20L to 200f, 400L to 200f, 410L to 200f)
        val heldAt = comp.position.y
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(heldAt, comp.position.y)
        controller.destroy()
    }

    @Test
    @Config(shadows = [ShadowProjectionManager::class, ShadowScreenProjection::class])
    fun anImageStepsScreenshotAsksForScreenCaptureOnceThenCapturesThroughTheProjection() {
        ShadowChoreographer.setPaused(true)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val controller = Robolectric.buildService(StepFloatingService::class.java).create()
        var starts = 0
        controller.withIntent(action("START", "image")).startCommand(0, ++starts)
        controller.withIntent(action("ENTER_EDIT")).startCommand(0, ++starts)
        val delivered = mutableListOf<String>()
        // The service's own actions (obtain_projection, capture_screen) are delivered as the system would.
        fun waitFor(done: () -> Boolean) {
            repeat(100) {
                if (done()) return
                while (true) {
                    val next = shadowOf(app).nextStartedService ?: break
                    if (next.component?.className != StepFloatingService::class.java.name) continue
                    controller.withIntent(next.also { delivered += it.action!! }).startCommand(0, ++starts)
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            }
            check(done())
        }
        val overlay = controller.get().overlayManager!!
        val comp = overlay.components.single()
        val box = overlay.touchViews.getValue(comp.id)
        touch(box, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(box, MotionEvent.ACTION_UP, 10f, 10f)
        find(overlay.sidePanel!!.parentView!!, "截图")!!.performClick()

        // No capture allowed yet: the trampoline explains the system prompt, then asks for it.
        val trampolineIntent = shadowOf(app).nextStartedActivity
        assertEquals(StepScreenshotTrampolineActivity::class.java.name, trampolineIntent.component!!.className)
        Robolectric.buildActivity(StepScreenshotTrampolineActivity::class.java, trampolineIntent).setup().use { trampoline ->
            waitFor { ShadowAlertDialog.getLatestDialog() != null }
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            var prompt: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
            waitFor {
                prompt = shadowOf(trampoline.get()).nextStartedActivityForResult
                    ?.takeIf { it.requestCode == StepScreenshotTrampolineActivity.requestCode } ?: prompt
                prompt != null
            }
            shadowOf(trampoline.get()).receiveResult(prompt!!.intent, Activity.RESULT_OK, Intent())
            waitFor { trampoline.get().isFinishing }
        }
        // The screenshot waits for the overlay's next frame: edit mode (a frame every frame) ends first.
        controller.withIntent(action("EXIT_EDIT")).startCommand(0, ++starts)
        ShadowChoreographer.setPaused(false)
        // The grant is held and the screenshot is taken through it on a mirrored display.
        waitFor { ShadowScreenProjection.displays == 1 }
        assertTrue(ProjectionGate.isProjectionAllowed())
        assertEquals(listOf("obtain_projection", "capture_screen"), delivered)
        ProjectionGate.release()
        controller.destroy()
    }
}

/** Stands in for the system's screen-capture grant: the user's consent gives a projection. */
@Implements(MediaProjectionManager::class)
class ShadowProjectionManager {
    @Implementation
    fun getMediaProjection(resultCode: Int, resultData: Intent): MediaProjection = Shadow.newInstanceOf(MediaProjection::class.java)
}

/**
 * Stands in for the projection: it counts the mirrored displays asked for. Robolectric draws no
 * screen into them, so no frame arrives.
 */
@Implements(MediaProjection::class)
class ShadowScreenProjection {
    @Implementation
    fun registerCallback(callback: MediaProjection.Callback, handler: Handler?) {}

    @Implementation
    fun stop() {}

    @Implementation
    fun createVirtualDisplay(
        name: String, width: Int, height: Int, dpi: Int, flags: Int, surface: Surface,
        callback: VirtualDisplay.Callback?, handler: Handler?,
    ): VirtualDisplay? {
        displays++
        return null
    }

    companion object {
        var displays = 0
    }
}
