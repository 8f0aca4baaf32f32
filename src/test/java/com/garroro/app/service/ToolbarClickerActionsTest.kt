package com.garroro.app.service

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolbarClickerActionsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theClickerSlotOpensItsActionsWhoseTapReachesTheirHandler() {
        val service = Robolectric.buildService(FloatingBallService::class.java).create()
        val ball = service.get()
        ball.switchDisplayMode(FloatingBallService.DisplayMode.TOOLBAR, "tap")
        idle()
        val panel = ball.panelController!!
        compose.onNodeWithContentDescription("点击器").performClick()
        idle()
        compose.onNodeWithText("更多").performClick()
        idle()
        val moreOptions = View(ball).apply { visibility = View.GONE }
        panel.moreOptionsView = moreOptions
        compose.onNodeWithText("步骤模板").performClick()
        idle()
        assertEquals(View.VISIBLE, moreOptions.visibility)
        compose.onNodeWithText("返回").performClick()
        idle()
        assertEquals(1, panel.uiState.value.level)
        service.destroy()
        idle()
    }
}
