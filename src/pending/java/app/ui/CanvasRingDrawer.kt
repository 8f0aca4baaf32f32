/*
 * Draws a ring, then a second z0 call of radius 0.14·radius centred 0.22·radius before c1() on the
 * first coordinate, then one u1 call per (fraction, sweep) pair, all sized from radius.
 */
package app.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** 画一个圆环、偏左的小圆点和两段圆弧（按 [color]，线宽 [sizeDp] dp）。 */
class CanvasRingDrawer(val color: Long, val sizeDp: Float) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val strokePx = canvas.C0(sizeDp)
        val radius = o0.f_2.c(canvas.b()) / 2f - strokePx
        val stroke = Stroke(strokePx, 0f, 1, 0, null, 26)
        r0.d_2.z0(canvas, color, radius, 0L, 0f, stroke, 108)
        val cc = canvas.c1()
        r0.d_2.z0(canvas, color, radius * 0.14f, N4.h_2.a(o0.c_2.e(cc) - 0.22f * radius, o0.c_2.f(cc)), 0f, null, 120)
        for ((fraction, sweepAngle) in listOf(0.35f to 55f, 0.52f to 48f)) {
            // Each pass uses a box 1.7·arcRadius by 2·arcRadius whose second coordinate starts
            // arcRadius before c1(), so the box is centred there. Radius 50 gives arcRadius 17.5,
            // then 26.
            val arcRadius = fraction * radius
            canvas.u1(
                color, -40f, sweepAngle,
                N4.h_2.a(o0.c_2.e(cc) - 0.15f * arcRadius, o0.c_2.f(cc) - arcRadius),
                A0.M_2.g(1.7f * arcRadius, arcRadius * 2f), 1f,
                Stroke(strokePx, 0f, 1, 0, null, 26),
                null,
                3,
            )
        }
    }
}
