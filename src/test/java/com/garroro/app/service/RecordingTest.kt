package com.garroro.app.service

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.domain.model.SelectorCandidate
import com.garroro.app.service.FloatingBallService.RecordResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    @After
    fun reset() {
        FloatingBallState.isEnabled.value = false
        FloatingBallState.actionsFlow.value = emptyList()
    }

    private fun tap(view: View, key: String, mode: LocatorMode? = null) =
        ClickActionFactory.buildClickAction(
            ClickTargetResolver.resolve(view.createAccessibilityNodeInfo(), key),
            view.x + 1f, view.y + 1f, "fallback.pkg", mode,
        )

    @Test
    fun twoTapsAreRecordedWithTheirLocatorsAndPublishedWhenTheRecordingStops() {
        val service = Robolectric.buildService(FloatingBallService::class.java).create()
        Robolectric.buildActivity(Activity::class.java).setup().use { scenario ->
            val activity = scenario.get()
            val ok = Button(activity).apply { text = "确定" }
            val next = FrameLayout(activity).apply { contentDescription = "下一步" }
            activity.setContentView(LinearLayout(activity).apply { addView(ok); addView(next) })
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
        }
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
