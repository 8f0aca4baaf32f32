package com.garroro.app.ui.component.scrollstep

import android.accessibilityservice.AccessibilityService
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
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
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.runcontrol.RunStatus
import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.domain.model.UserAction
import com.garroro.app.service.FloatingBallService
import com.garroro.app.service.toolbar.RunState
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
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
    @get:Rule
    val compose = createEmptyComposeRule()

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

    /**
     * A scrolled page in a Robolectric activity as the accessibility stand-in sees it (the other
     * app's window), with the ball and step services running: [play] plays one step and performs
     * the gestures it dispatches on the page, as the system would.
     */
    private class Screen(val activity: Activity, val usher: org.robolectric.android.controller.ServiceController<AccessibilityServiceUsher>) {
        val a11y = shadowOf(usher.get())
        val ball = Robolectric.buildService(FloatingBallService::class.java).create()
        val steps = Robolectric.buildService(StepFloatingService::class.java).create()
        val taps = mutableListOf<String>()
        val list = ScrollView(activity)
        var delivered = 0

        fun publishWindow() {
            val nodes = mutableListOf<android.view.accessibility.AccessibilityNodeInfo>()
            fun nodeOf(view: View): android.view.accessibility.AccessibilityNodeInfo = view.createAccessibilityNodeInfo().also { node ->
                nodes += node
                if (view is android.view.ViewGroup) for (i in 0 until view.childCount) shadowOf(node).addChild(nodeOf(view.getChildAt(i)))
            }
            val root = nodeOf(activity.window.decorView).apply { packageName = "com.demo" }
            // Nodes reach a service sealed, as the system hands them over.
            val seal = android.view.accessibility.AccessibilityNodeInfo::class.java.getMethod("setSealed", Boolean::class.javaPrimitiveType)
            for (node in nodes) seal.invoke(node, true)
            val window = AccessibilityWindowInfo.obtain()
            shadowOf(window).setRoot(root)
            shadowOf(window).setType(AccessibilityWindowInfo.TYPE_APPLICATION)
            a11y.setWindows(listOf(window))
        }

        /** Shows [target] at the top of a long page, published to the accessibility stand-in. */
        fun show(target: View) {
            list.addView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(target, LinearLayout.LayoutParams(300, 100))
                addView(View(activity), LinearLayout.LayoutParams(300, 3000))
            })
            activity.setContentView(list)
            shadowOf(Looper.getMainLooper()).idle()
            publishWindow()
        }

        /** Runs the main looper until [done]; work on other threads (captures, scripts) gets real time. */
        fun waitFor(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (!done()) Thread.sleep(5)
            }
            check(done())
        }

        fun scrollAway() {
            list.scrollTo(0, 600)
            shadowOf(Looper.getMainLooper()).idle()
            publishWindow()
        }

        /** Plays an AUTO_SCROLL step with [spec] through the engine; its result once it ended. */
        fun play(text: String?, spec: String): Boolean? {
            val step = UserAction(
                0L, ActionType.AUTO_SCROLL, text, null, null, null, 0f, 0f,
                0f, 0f, 0L, null, null, 0L, null, null, null, LocatorMode.SELECTOR, null, null, spec,
            )
            var played: Boolean? = null
            ball.get().scope.launch { played = FloatingBallService.runLormeRexStep(ball.get(), step) }
            deliverUntil { played != null }
            return played
        }

        /** Runs the main looper until [done], performing each gesture dispatched meanwhile on the page. */
        fun deliverUntil(done: () -> Boolean) {
            val gestures = a11y.gesturesDispatched
            // The control step's locator runs on the script engine's own thread: real time passes for it.
            val deadline = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
                if (delivered == gestures.size) Thread.sleep(5)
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
        }

        fun destroy() {
            steps.destroy()
            ball.destroy()
        }
    }

    private fun onScreen(block: (Screen) -> Unit) {
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        Robolectric.buildActivity(Activity::class.java).setup().use { scenario ->
            val screen = Screen(scenario.get(), usher)
            try {
                block(screen)
            } finally {
                ShadowScreenCapture.screen = null
                screen.destroy()
            }
        }
        usher.destroy()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // nodes report what the user sees of a scrolled list
    fun aTextStepPicksItsTextAndPlaysBackByScrollingToItAndTappingIt() = onScreen { screen ->
        val activity = screen.activity
        val target = TextView(activity).apply { text = "目标"; setOnClickListener { screen.taps += "目标" } }
        screen.show(target)

        // The TEXT step's target is picked on the text shown on screen.
        screen.steps.withIntent(action("START", "text")).startCommand(0, 1)
        val overlay = screen.steps.get().overlayManager!!
        val comp = overlay.components.single()
        assertEquals(ScrollStepKind.TEXT, comp.kind)
        val at = IntArray(2).also(target::getLocationOnScreen)
        overlay.beginPickAt(0f, 0f, 0f, 0f, comp.id)
        overlay.onResult(at[0] + 20f, at[1] + 20f)
        assertEquals("目标", comp.label)

        fun play(text: String?, maxScrolls: Int): Boolean? = screen.play(
            text,
            "{\"mode\":\"scroll_to_text\",\"targetText\":\"$text\",\"dir\":\"up\",\"duration\":300," +
                "\"loopUntilFound\":false,\"maxScrolls\":$maxScrolls,\"clickAfterFound\":true,\"swipeWaitMs\":300}",
        )

        // The page is scrolled away from it; playing the step scrolls back up and taps it.
        screen.scrollAway()
        assertEquals(true, play(comp.label, 8))
        assertEquals(listOf("目标"), screen.taps)
        assertEquals(4, screen.delivered) // three swipes, then the tap

        // A text that never shows ends after maxScrolls swipes; a blank one does not swipe.
        assertEquals(false, play("不存在", 2))
        assertEquals(6, screen.delivered)
        assertEquals("未找到目标文本", ShadowToast.getTextOfLatestToast())
        assertEquals(false, play(" ", 2))
        assertEquals(6, screen.delivered)
        assertEquals("拾取文本为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTextStepPickedOnScreenIsPlayedByTheToolbarsLaunch() = onScreen { screen ->
        val target = TextView(screen.activity).apply { text = "目标"; setOnClickListener { screen.taps += "目标" } }
        screen.show(target)
        // The toolbar window: 点击器 → 更多 → 步骤模板, then the menu's type 滚动到文字 and 添加组件.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val ball = screen.ball.get()
        fun window(label: String) {
            if (ball.displayMode != FloatingBallService.DisplayMode.TOOLBAR) ball.switchDisplayMode(FloatingBallService.DisplayMode.TOOLBAR, "tap")
            compose.onAllNodes(hasText(label) or hasContentDescription(label)).onLast().performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun tap(root: View, text: String) {
            find(root, text)!!.let { if (it.hasOnClickListeners()) it else it.parent as View }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        listOf("点击器", "更多", "步骤模板").forEach(::window)
        tap(ball.panelController!!.menuView!!, "组件类型")
        tap(ball.panelController!!.modePanel!!, "滚动到文字")
        tap(ball.panelController!!.menuView!!, "添加组件")
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        screen.steps.withIntent(shadowOf(context).allStartedServices.last { it.component?.className == StepFloatingService::class.java.name }).startCommand(0, 1)
        val overlay = screen.steps.get().overlayManager!!
        val comp = overlay.components.single()
        val at = IntArray(2).also(target::getLocationOnScreen)
        overlay.beginPickAt(0f, 0f, 0f, 0f, comp.id)
        overlay.onResult(at[0] + 20f, at[1] + 20f)
        comp.direction = app.scrollstep.internal.Direction.UP // the panel's 向上滚动
        screen.scrollAway()

        // 启动 plays the step: it swipes until the picked text shows again, then taps it.
        window("启动")
        screen.deliverUntil { ball.exploreController!!.state.value == RunState.Idle }
        assertEquals(listOf("目标"), screen.taps)
        assertEquals(4, screen.delivered)
        assertEquals(RunStatus.SUCCESS, ball.taskManager.currentState().outcome)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aControlStepPicksItsControlsLocator() = onScreen { screen ->
        val activity = screen.activity
        val button = android.widget.Button(activity).apply {
            id = android.R.id.button1
            text = "提交"
            setOnClickListener { screen.taps += "提交" }
        }
        screen.show(button)

        // The CONTROL step's target is picked on the button: its best locator is kept.
        screen.steps.withIntent(action("START", "control")).startCommand(0, 1)
        val overlay = screen.steps.get().overlayManager!!
        val comp = overlay.components.single()
        val at = IntArray(2).also(button::getLocationOnScreen)
        overlay.beginPickAt(0f, 0f, 0f, 0f, comp.id)
        overlay.onResult(at[0] + 20f, at[1] + 20f)
        assertEquals("className(\"Button\").text(\"提交\").findOne(200)", comp.locator)

        // Played back, an empty locator ends the step at once, before any swipe.
        val spec = "{\"mode\":\"scroll_to_control\",\"resolveJs\":\"\",\"kind\":\"CLASS_TEXT\",\"dir\":\"up\"," +
            "\"duration\":300,\"loopUntilFound\":false,\"maxScrolls\":1,\"clickAfterFound\":true,\"swipeWaitMs\":300}"
        assertEquals(false, screen.play(comp.label, spec))
        assertEquals(0, screen.delivered)
        assertEquals("控件定位表达式为空", ShadowToast.getTextOfLatestToast())

        // Scrolled away from it, the step swipes until the button shows, then taps it.
        screen.scrollAway()
        val found = spec.replace("\"resolveJs\":\"\"", "\"resolveJs\":" + org.json.JSONObject.quote(comp.locator))
            .replace("\"maxScrolls\":1", "\"maxScrolls\":8")
        assertEquals(true, screen.play(comp.label, found))
        assertEquals(listOf("提交"), screen.taps)
        assertTrue(screen.delivered > 1)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [ShadowScreenCapture::class, ShadowScreenProjection::class], instrumentedPackages = ["app.scrollstep.internal"])
    fun anImageStepCropsItsTemplateFromAScreenshot() = onScreen { screen ->
        val activity = screen.activity
        // A red square with a blue bar in it, on white: the picture the step looks for.
        val target = object : View(activity) {
            override fun onDraw(canvas: android.graphics.Canvas) {
                canvas.drawColor(android.graphics.Color.RED)
                canvas.drawRect(20f, 40f, 80f, 60f, android.graphics.Paint().apply { color = android.graphics.Color.BLUE })
            }
        }
        screen.show(target)
        ShadowScreenCapture.screen = activity.window.decorView
        ProjectionGate.grant(org.robolectric.shadow.api.Shadow.newInstanceOf(android.media.projection.MediaProjection::class.java))

        // 截图 on the IMAGE step's panel opens the cropper on the screenshot.
        screen.steps.withIntent(action("START", "image")).startCommand(0, 1)
        val overlay = screen.steps.get().overlayManager!!
        val comp = overlay.components.single()
        overlay.openConfig(comp)
        find(overlay.sidePanel!!.parentView!!, "截图")!!.performClick()
        val cropper = overlay.screenshotHelper!!
        screen.waitFor { cropper.cropLayout != null }
        val crop = cropper.cropLayout!!.getChildAt(0) as app.scrollstep.internal.CropOverlay.CropView
        screen.waitFor { crop.width > 0 }

        // The box is dragged by its corners onto the square, then confirmed with ✓.
        val at = IntArray(2).also(target::getLocationOnScreen)
        fun toView(x: Float, y: Float) = (x * crop.scale + crop.offsetX) to (y * crop.scale + crop.offsetY)
        fun drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
            touch(crop, MotionEvent.ACTION_DOWN, fromX, fromY)
            touch(crop, MotionEvent.ACTION_MOVE, toX, toY)
            touch(crop, MotionEvent.ACTION_UP, toX, toY)
        }
        val (left, top) = toView(at[0].toFloat(), at[1].toFloat())
        val (right, bottom) = toView(at[0] + 100f, at[1] + 100f)
        drag(crop.cropRect.left, crop.cropRect.top, left, top)
        drag(crop.cropRect.right, crop.cropRect.bottom, right, bottom)
        val bar = crop.computeToolbar()
        touch(crop, MotionEvent.ACTION_DOWN, bar.centerIcons[2], bar.centerY)
        touch(crop, MotionEvent.ACTION_UP, bar.centerIcons[2], bar.centerY)

        // The confirm card asks for a note; 确认图片 makes the crop the step's template.
        val card = cropper.previewLayout!!
        find(card, "确认图片")!!.performClick()
        assertEquals("请输入图片备注", ShadowToast.getTextOfLatestToast())
        fun edit(v: View): android.widget.EditText? = v as? android.widget.EditText
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(card)!!.setText("红块")
        find(card, "确认图片")!!.performClick()
        assertEquals("红块", comp.label)
        val template = java.io.File(comp.imagePath!!)
        assertTrue(template.length() > 0)
        // The reopened panel shows the template; tapped, it opens full size until tapped away.
        val panel = overlay.sidePanel!!.parentView!!
        fun image(v: View): android.widget.ImageView? = v as? android.widget.ImageView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { image(g.getChildAt(it)) } }
        image(panel)!!.performClick()
        cropper.previewLayout!!.performClick()
        assertEquals(null, cropper.previewLayout)

        // Played back, a template file that is gone ends the step at once.
        val spec = "{\"mode\":\"scroll_to_image\",\"templatePath\":\"${template.path}.gone\",\"dir\":\"up\",\"duration\":300," +
            "\"loopUntilFound\":false,\"maxScrolls\":8,\"clickAfterFound\":true,\"threshold\":0.9,\"swipeWaitMs\":200}"
        assertEquals(false, screen.play(comp.label, spec))
        assertEquals(0, screen.delivered)
        assertEquals("模板图片不存在，请重新截图", ShadowToast.getTextOfLatestToast())

        // With the panel closed (完成) and the page scrolled away, the step swipes until the square shows.
        find(panel, "完成")!!.performClick()
        screen.scrollAway()
        assertEquals(true, screen.play(comp.label, spec.replace(".gone", "")))
        assertTrue(screen.delivered > 1)
        ProjectionGate.release()
    }
}

/**
 * Stands in for the system's screenshot given to the accessibility service (Robolectric's is a
 * 1×1 buffer without pixels): it draws [screen], the app under the overlay, as the display shows it.
 */
@Implements(app.scrollstep.internal.ScreenCapture::class)
class ShadowScreenCapture {
    @Implementation
    fun takeAccessibilityScreenshot(callback: (Bitmap?) -> Unit) {
        val frame = screen?.let { view -> Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) } }
        app.scrollstep.internal.ScrollStepThreads.launchOnMain { callback(frame) }
    }

    companion object {
        var screen: View? = null
    }
}
