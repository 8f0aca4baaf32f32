package com.garroro.app.service

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.ui.screen.InspectorLaunchAction
import app.ui.screen.MainUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class LayoutInspectorServiceTest {
    @Test
    fun theConsolesLayoutAnalysisShowsTheActiveWindowsTree() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ShadowSettings.setCanDrawOverlays(true)
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        val button = AccessibilityNodeInfo.obtain().apply {
            text = "登录"
            className = "android.widget.Button"
            setBoundsInScreen(Rect(100, 200, 500, 320))
        }
        shadowOf(usher.get()).setRootInActiveWindow(button)

        InspectorLaunchAction(app, {}, {}, mutableStateOf(MainUiState(hasAccessibilityPermission = true)))()
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == LayoutInspectorService::class.java.name }
        assertEquals(LayoutInspectorService.ACTION_SHOW_INSPECTOR, intent.action)
        val controller = Robolectric.buildService(LayoutInspectorService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        val until = System.currentTimeMillis() + 5_000
        while (service.overlayView == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("登录", service.selectedNode?.text)
        assertEquals(Rect(100, 200, 500, 320), service.selectedNode?.boundsInScreen)
        assertEquals(true, service.overlayView?.isAttachedToWindow)

        val old = service.overlayView!!
        // Tap ⟳ as the user does; it captures again and replaces the overlay instead of stacking a new one.
        ArrayList<View>().also { old.findViewsWithText(it, "⟳", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        while (service.overlayView === old && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(old, service.overlayView)
        assertFalse(old.isAttachedToWindow)

        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.windowManager)
        controller.destroy()
        assertNull(service.overlayView)
        assertEquals(emptyList<View>(), windows.views)
        usher.destroy()
    }
}
