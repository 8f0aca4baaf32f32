package com.garroro.app.ui.component.scrollstep

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.view.Surface
import android.os.Looper
import android.os.SystemClock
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
import org.robolectric.annotation.GraphicsMode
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
        val handle = (find(content, "按住圆点拖到目标上：")!!.parent as ViewGroup).getChildAt(1)
        touch(handle, MotionEvent.ACTION_DOWN, 5f, 5f)
        assertTrue(overlay.pickActive)
        assertTrue(panel.busy)
        touch(handle, MotionEvent.ACTION_UP, 300f, 400f)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(overlay.pickActive)
        assertTrue(comp.position.x != 0f || comp.position.y != 0f)
        assertSame(comp, panel.editComp)

        find(panel.parentView!!, "完成")!!.performClick()
        assertEquals(0, StepConfigDialog.activeCount)
        controller.destroy()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [ShadowProjectionManager::class, ShadowScreenProjection::class])
    fun anImageStepsScreenshotIsAllowedOnceThenTakenThroughTheProjection() {
        ShadowChoreographer.setPaused(true)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Robolectric.buildActivity(Activity::class.java).setup().use { screen ->
            screen.get().window.decorView.setBackgroundColor(Color.rgb(0, 128, 255))
            ShadowScreenProjection.screen = screen.get().window.decorView
            val controller = Robolectric.buildService(StepFloatingService::class.java).create()
            var starts = 0
            controller.withIntent(action("START", "image")).startCommand(0, ++starts)
            controller.withIntent(action("ENTER_EDIT")).startCommand(0, ++starts)
            fun serviceActions() {
                while (true) controller.withIntent(shadowOf(app).nextStartedService ?: return).startCommand(0, ++starts)
            }
            val overlay = controller.get().overlayManager!!
            val comp = overlay.components.single()
            val box = overlay.touchViews.getValue(comp.id)
            touch(box, MotionEvent.ACTION_DOWN, 10f, 10f)
            touch(box, MotionEvent.ACTION_UP, 10f, 10f)
            (find(overlay.sidePanel!!.parentView!!, "截图")!!).performClick()

            // No capture allowed yet: the trampoline explains the system prompt, then asks for it.
            Robolectric.buildActivity(StepScreenshotTrampolineActivity::class.java, shadowOf(app).nextStartedActivity).setup().use { trampoline ->
                shadowOf(Looper.getMainLooper()).idle()
                (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                val prompt = shadowOf(trampoline.get()).nextStartedActivityForResult
                shadowOf(trampoline.get()).receiveResult(prompt.intent, Activity.RESULT_OK, Intent())
                serviceActions() // obtain_projection
                assertTrue(ProjectionGate.isProjectionAllowed())
                shadowOf(Looper.getMainLooper()).idle()
                serviceActions() // capture_screen
            }
            val deadline = System.currentTimeMillis() + 10_000
            while (comp.image == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            val image = comp.image!!
            assertEquals(Color.rgb(0, 128, 255), image.getPixel(image.width / 2, image.height / 2))
            assertTrue(java.io.File(comp.imagePath!!).length() > 0)
            ProjectionGate.release()
            controller.destroy()
        }
    }
}

/** Stands in for the system's screen-capture grant: the user's consent gives a projection. */
@Implements(MediaProjectionManager::class)
class ShadowProjectionManager {
    @Implementation
    fun getMediaProjection(resultCode: Int, resultData: Intent): MediaProjection = Shadow.newInstanceOf(MediaProjection::class.java)
}

/** Stands in for the mirrored display: each virtual display shows one frame of [screen]. */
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
        val canvas = surface.lockCanvas(null)
        screen?.draw(canvas)
        surface.unlockCanvasAndPost(canvas)
        return null
    }

    companion object {
        var screen: View? = null
    }
}
