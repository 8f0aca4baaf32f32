package com.garroro.app.service

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.overlay.OverlayOpacity
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import org.junit.Before
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class UserPreferencesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // Other tests leave their opacity and scale in the process-wide caches.
    @Before
    fun reset() {
        OverlayOpacity.cached = null
        app.overlay.OverlayScale.cachedScale = null
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theOpacitySetInTheUsagePreferencesFadesSliderB() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ShadowSettings.setCanDrawOverlays(true)
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(usher.get())
        val sliderB = Robolectric.buildService(FloatingSliderBService::class.java).create()
        sliderB.withIntent(Intent(app, FloatingSliderBService::class.java).setAction(FloatingSliderBService.ACTION_START)).startCommand(0, 1)
        val ball = Robolectric.buildService(FloatingBallService::class.java).create().get()

        // The toolbar window: the clicker's slot, its more list, 用户使用偏好.
        ball.switchDisplayMode(FloatingBallService.DisplayMode.TOOLBAR, "tap")
        for (tap in listOf(hasContentDescription("点击器"), hasText("更多"), hasText("用户使用偏好"))) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onNode(tap).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val panel = ball.panelController!!.popupView!!
        assertTrue(panel.isAttachedToWindow)
        val texts = views(panel).filterIsInstance<TextView>().map { it.text.toString() }
        assertEquals(listOf("用户使用偏好", "步骤验证", "自动验证", "点击 ▶ 后自动执行并判定", "手动验证", "点击 ▶ 后显示 √ / X 面板手动确认", "组件透明度", "100%", "组件大小", "100%"), texts)

        // A finger on the opacity slider at a quarter of its track.
        val bar = views(panel).filterIsInstance<SeekBar>().first()
        val at = IntArray(2).also(bar::getLocationInWindow)
        val x = at[0] + bar.paddingLeft + 0.25f * (bar.width - bar.paddingLeft - bar.paddingRight)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, at[1] + bar.height / 2f, 0))
        val opacity = 0.1f + bar.progress / 100f
        assertTrue(opacity < 0.5f)
        assertTrue(views(panel).filterIsInstance<TextView>().any { it.text == "${Math.round(opacity * 100)}%" })

        // The running slider B is told to apply it (the system delivers the start); its component is drawn with it.
        val apply = generateSequence { shadowOf(app).nextStartedService }.first { it.action == FloatingSliderBService.ACTION_APPLY_OPACITY }
        sliderB.withIntent(apply).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        val alphas = mutableListOf<Int>()
        val canvas = object : Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, src: android.graphics.Rect?, dst: android.graphics.RectF, paint: Paint?) {
                paint?.let { alphas += it.alpha }
            }
        }
        sliderB.get().controller!!.touchViews.values.first().draw(canvas)
        assertEquals((opacity * 255f).toInt(), alphas.first())
        ball.onDestroy()
        sliderB.destroy()
        usher.destroy()
    }
}
