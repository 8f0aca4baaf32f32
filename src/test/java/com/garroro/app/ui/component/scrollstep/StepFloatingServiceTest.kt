package com.garroro.app.ui.component.scrollstep

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityWindowInfo
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.domain.model.UserAction
import com.garroro.app.service.FloatingBallService
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUiAutomation

@RunWith(RobolectricTestRunner::class)
class StepFloatingServiceTest {
    private fun action(name: String, type: String? = null) =
        Intent(ApplicationProvider.getApplicationContext(), StepFloatingService::class.java)
            .setAction("com.garroro.app.ui.component.scrollstep.$name")
            .apply { if (type != null) putExtra("step_type", type) }

    @Test
    fun componentsComeAndGoAndTheLastOneStopsTheService() {
        val controller = Robolectric.buildService(StepFloatingService::class.java).create()
        val service = controller.get()
        assertTrue(StepFloatingService.running)
        controller.withIntent(action("START", "image")).startCommand(0, 1)
        controller.withIntent(action("START")).startCommand(0, 2)
        controller.withIntent(action("ADD_COMPONENT", "control")).startCommand(0, 3)
        assertEquals(2, StepFloatingService.stepCount)
        val overlay = service.overlayManager!!
        assertEquals(listOf(ScrollStepKind.IMAGE, ScrollStepKind.CONTROL), overlay.components.map { it.kind })
        assertEquals(2, overlay.touchViews.values.count { it.isAttachedToWindow })

        controller.withIntent(action("REMOVE_LAST")).startCommand(0, 4)
        controller.withIntent(action("REMOVE_LAST")).startCommand(0, 5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, StepFloatingService.stepCount)
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        assertFalse(StepFloatingService.running)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // nodes report what the user sees of a scrolled list
    fun aTextStepPicksItsTextAndPlaysBackByScrollingToItAndTappingIt() {
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        val a11y = shadowOf(usher.get())
        val ball = Robolectric.buildService(FloatingBallService::class.java).create()
        val steps = Robolectric.buildService(StepFloatingService::class.java).create()
        Robolectric.buildActivity(Activity::class.java).setup().use { scenario ->
            val activity = scenario.get()
            val taps = mutableListOf<String>()
            val target = TextView(activity).apply { text = "目标"; setOnClickListener { taps += "目标" } }
            val list = ScrollView(activity).apply {
                addView(LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(target, LinearLayout.LayoutParams(300, 100))
                    addView(View(activity), LinearLayout.LayoutParams(300, 3000))
                })
            }
            activity.setContentView(list)
            // The screen as the accessibility service sees it: the other app's window.
            fun publishWindow() {
                fun nodeOf(view: View): android.view.accessibility.AccessibilityNodeInfo = view.createAccessibilityNodeInfo().also { node ->
                    if (view is android.view.ViewGroup) for (i in 0 until view.childCount) shadowOf(node).addChild(nodeOf(view.getChildAt(i)))
                }
                val root = nodeOf(activity.window.decorView).apply { packageName = "com.demo" }
                val window = AccessibilityWindowInfo.obtain()
                shadowOf(window).setRoot(root)
                shadowOf(window).setType(AccessibilityWindowInfo.TYPE_APPLICATION)
                a11y.setWindows(listOf(window))
            }
            shadowOf(Looper.getMainLooper()).idle()
            publishWindow()
            var delivered = 0

            // The TEXT step's target is picked on the text shown on screen.
            steps.withIntent(action("START", "text")).startCommand(0, 1)
            val overlay = steps.get().overlayManager!!
            val comp = overlay.components.single()
            assertEquals(ScrollStepKind.TEXT, comp.kind)
            val at = IntArray(2).also(target::getLocationOnScreen)
            overlay.beginPickAt(0f, 0f, 0f, 0f, comp.id)
            overlay.onResult(at[0] + 20f, at[1] + 20f)
            assertEquals("目标", comp.label)

            // The page is scrolled away from it; playing the step scrolls back up and taps it.
            list.scrollTo(0, 600)
            shadowOf(Looper.getMainLooper()).idle()
            publishWindow()
            fun play(text: String?, maxScrolls: Int): Boolean? {
                val spec = "{\"mode\":\"scroll_to_text\",\"targetText\":\"$text\",\"dir\":\"up\",\"duration\":300," +
                    "\"loopUntilFound\":false,\"maxScrolls\":$maxScrolls,\"clickAfterFound\":true,\"swipeWaitMs\":300}"
                val step = UserAction(
                    0L, ActionType.AUTO_SCROLL, text, null, null, null, comp.position.x, comp.position.y,
                    comp.position.x, comp.position.y, 0L, null, null, 0L, null, null, null, LocatorMode.SELECTOR, null, null, spec,
                )
                var played: Boolean? = null
                ball.get().scope.launch { played = FloatingBallService.runLormeRexStep(ball.get(), step) }
                val gestures = a11y.gesturesDispatched
                repeat(20) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
                    while (delivered < gestures.size) {
                        val gesture = gestures[delivered++]
                        val points = gesture.description().getStroke(0).path.approximate(0.5f)
                        val (x0, y0) = points[1] to points[2]
                        val (x1, y1) = points[points.size - 2] to points[points.size - 1]
                        val start = SystemClock.uptimeMillis()
                        val events = listOf(0L to 0f) + (1..10).map { it * 30L to it / 10f } + listOf(350L to 1f, 400L to 1f)
                        for ((t, f) in events) {
                            val action = if (t == 0L) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
                            ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(start, start + t, action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0))
                        }
                        // The finger rests at the end before it lifts, so the list does not fling.
                        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(start, start + 450L, MotionEvent.ACTION_UP, x1, y1, 0))
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
                        publishWindow()
                        gesture.callback().onCompleted(gesture.description())
                    }
                }
                return played
            }

            // The page is scrolled away from it; playing the step scrolls back up and taps it.
            list.scrollTo(0, 600)
            shadowOf(Looper.getMainLooper()).idle()
            publishWindow()
            assertEquals(true, play(comp.label, 8))
            assertEquals(listOf("目标"), taps)
            assertEquals(4, delivered) // three swipes, then the tap

            // A text that never shows ends after maxScrolls swipes; a blank one does not swipe.
            assertEquals(false, play("不存在", 2))
            assertEquals(6, delivered)
            assertEquals("未找到目标文本", ShadowToast.getTextOfLatestToast())
            assertEquals(false, play(" ", 2))
            assertEquals(6, delivered)
            assertEquals("拾取文本为空", ShadowToast.getTextOfLatestToast())
        }
        steps.destroy()
        ball.destroy()
        usher.destroy()
    }
}
