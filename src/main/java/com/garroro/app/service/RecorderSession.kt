package com.garroro.app.service

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.Choreographer
import android.view.View

/** A recording on the floating ball: the recorder's toolbar, shown while recording, folded when minimized. */
class RecorderSession(private val toolbarView: View) {
    @JvmField
    var recorderActive = false

    @JvmField
    var minimized = false

    // Set while a toolbar update waits for the next frame (ToolbarFrameCallback clears it).
    @JvmField
    var toolbarFrameScheduled = false

    // How each recorded step is verified when it is played back from the toolbar.
    var stepVerifyMode = StepVerifyMode.AUTO

    fun applyStepVerifyMode(mode: StepVerifyMode) {
        stepVerifyMode = mode
        updateToolbar()
    }

    // A touch on the ball while recording or minimized brings the toolbar back on the next frame.
    fun handleTouchDown() {
        minimized = false
        if (!toolbarFrameScheduled) {
            toolbarFrameScheduled = true
            Choreographer.getInstance().postFrameCallback(ToolbarFrameCallback(this))
        }
    }

    // Folds the toolbar away while another overlay is put on screen; a touch on the ball brings it back.
    fun hideOverlays() {
        minimized = true
        updateToolbar()
    }

    fun updateToolbar() {
        toolbarView.visibility = if (recorderActive && !minimized) View.VISIBLE else View.GONE
    }

    /** A dot that circles its centre: the orbit offset is set by OrbitAnimationListener. */
    class AnimatedDotView(context: Context, @JvmField val phaseA: Float, @JvmField val phaseB: Float) : View(context) {
        @JvmField
        var orbitX = 0f

        @JvmField
        var orbitY = 0f

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF4C8DFF.toInt() }

        override fun onDraw(canvas: Canvas) {
            val radius = minOf(width, height) / 8f
            canvas.drawCircle(width / 2f + orbitX, height / 2f + orbitY, radius, paint)
        }
    }
}
