/*
 * Draws the floating ball as a red circle with a white rounded bar, decides whether a touch lands
 * on it, and drives a looping orbit animation. Drawing and hit testing share the radius 24 ×
 * scale, with scale floored at 0.01. SpinnerAnimator owns at most one ValueAnimator at a time. On
 * each frame OrbitUpdateListener turns its progress into an x/y offset for onFrame, and stopping
 * always reports (0, 0).
 */
package app.overlay

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.LinearInterpolator
import kotlin.math.PI
import kotlin.math.hypot
import kotlin.random.Random

/**
 * 浮球的绘制、命中检测和轨道动画。
 */
public object DotRenderer {

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFE53935.toInt(); style = Paint.Style.FILL
    }
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt(); style = Paint.Style.FILL
    }
    private val tempRect = android.graphics.RectF()

    fun drawDot(canvas: Canvas, cx: Float, cy: Float, scale: Float) {
        val s = scale.coerceAtLeast(0.01f)
        val r = 24f * s.coerceAtLeast(0.01f)
        canvas.drawCircle(cx, cy, r, dotPaint)
        val lw = 0.52f * r
        // At scale 1, r = 24, so the bar is 24.96 wide and 8.64 tall, and the corner radius lh
        // gives it semicircular ends.
        val lh = (0.18f * r).coerceAtLeast(4f * s)
        tempRect.set(cx - lw, cy - lh, cx + lw, cy + lh)
        canvas.drawRoundRect(tempRect, lh, lh, highlightPaint)
    }

    /** 命中：触点到圆心的距离不超过半径加 7 × 缩放即视为点中浮球。 */
    fun hitTest(cx: Float, cy: Float, touchX: Float, touchY: Float, scale: Float): Boolean {
        val dx = hypot((touchX - cx).toDouble(), (touchY - cy).toDouble())
        val r = 24f * scale.coerceAtLeast(0.01f)
        // The 7 × scale slop widens the target, so at scale 1 any touch up to 31 px from the
        // centre counts as a hit.
        return dx <= r + (7f * scale.coerceAtLeast(0.01f))
    }

    /** 从 (cx, cy) 向右上各偏移 0.62 × distance 的点。 */
    fun computeOffset(cx: Float, cy: Float, distance: Float): Pair<Float, Float> {
        // Screen y grows downward, so subtracting moves the point up: distance 100 gives (cx + 62,
        // cy − 62).
        val off = 0.62f * distance
        return (cx + off) to (cy - off)
    }

    /**
     * 让浮球沿轨道循环运动，每帧把偏移交给 [onFrame]；停止时偏移归零。
     */
    class SpinnerAnimator(val onFrame: (Float, Float) -> Unit) {
        private var animator: ValueAnimator? = null
        val phaseA = Random.nextFloat() * (2f * PI.toFloat())
        val phaseB = Random.nextFloat() * (2f * PI.toFloat())

        fun start(radiusX: Float, radiusY: Float) {
            // Cancelling first keeps one animator per instance, and it also emits (0, 0) before
            // the new orbit begins.
            stop()
            val a = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 540L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
                addUpdateListener(OrbitUpdateListener(this, this@SpinnerAnimator, radiusX, radiusY))
                start()
            }
            animator = a
        }

        fun stop() {
            animator?.cancel()
            animator = null
            onFrame(0f, 0f)
        }
    }
}
