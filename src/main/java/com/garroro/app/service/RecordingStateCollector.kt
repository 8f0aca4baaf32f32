/*
 * Turns each recording on/off value into overlay changes and a published result. On start it
 * builds a red dot window once, attaches it if it is detached, and restarts a looping fade. On
 * stop it hides the ball and, unless a stop is pending, publishes the captured actions.
 * isRecording is written first, so RecordingListCollector sees the new state before any later list
 * value arrives.
 */
package com.garroro.app.service

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import com.garroro.app.service.FloatingBallService.RecordResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 录制开关变化时：开始录制则显示红色录制指示点并启动 pulse 动画，发布 RecordResult.Started(N)；
 * 停止录制则隐藏悬浮球，未处于停止等待时发布最终录制结果。最后刷新悬浮球。
 */
class RecordingStateCollector(private val service: FloatingBallService) : FlowCollector<Boolean> {
    override suspend fun emit(isActive: Boolean) {
        service.isRecording = isActive
        if (isActive) {
            // The dot is built only once. Later starts reuse the same view and params, so a dot
            // that was only hidden is not recreated.
            if (service.ballView == null || service.ballParams == null) {
                // This is 20 dp in pixels. For example, a density of 2.75 gives 55 px, and toInt
                // truncates any fraction.
                val size = (20 * service.resources.displayMetrics.density).toInt()

                val view = View(service).apply {
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(Color.RED)
                    }
                }
                service.ballView = view

                val params = WindowManager.LayoutParams(
                    size, size,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT
                ).apply {
                    // No x or y is set here, so the window starts at the top-left origin.
                    gravity = Gravity.START or Gravity.TOP
                }
                service.ballParams = params
            }
            service.showBall()

            try {
                // WindowManager rejects adding a view that is already attached, so the dot is
                // added only while it has no parent.
                if (service.ballView?.parent == null) {
                    service.windowManager?.addView(service.ballView, service.ballParams)
                }
                // Any previous pulse is cancelled before a new one starts, so repeated starts
                // never run two animators on the same view. Alpha is reset to fully opaque.
                service.pulseAnimator?.cancel()
                service.pulseAnimator = null
                service.ballView?.alpha = 1f

                // Each cycle fades from 1 to 0.3 and back to 1 over 1000 ms, and the cycle repeats
                // until the animator is cancelled.
                ValueAnimator.ofFloat(1f, 0.3f, 1f).apply {
                    duration = 1000
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener(FloatingBallAlphaListener(service))
                    start()
                }.also { service.pulseAnimator = it }
            } catch (e: Exception) {
                // Ignore
            }

            // This runs even if the overlay block threw, because that exception is swallowed. The
            // count is the number of actions already in the list at start.
            FloatingBallService.recordResults.value =
                RecordResult.Started(FloatingBallState.actionsStateFlow.value.size)
        } else {
            service.hideBall()
            // While stopPending is true, recordResults keeps whatever value it already holds.
            if (!service.stopPending) {
                // toList takes a snapshot, so the published result does not follow later changes
                // to the flow's list.
                val finalActions = FloatingBallState.actionsStateFlow.value.toList()
                if (finalActions.isNotEmpty()) {
                    FloatingBallService.recordResults.value = RecordResult.ClickmateRecordResult(finalActions)
                } else {
                    FloatingBallService.recordResults.value = RecordResult.Empty
                }
            }
        }
        // This runs on both branches, after any result has been published.
        service.refreshBall()
    }
}
