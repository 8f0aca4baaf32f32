/*
 * Draws a ring and two crossing segments centred on canvas.c1(), each 2·half long, all in color
 * with line width strokePx.
 */
package app.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** 画一个圆环和中心十字（按 [color]，线宽 [sizeDp] dp）。 */
class CanvasCrossDrawer(val color: Long, val sizeDp: Float) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val strokePx = canvas.C0(sizeDp)
        // Example: if o0.f_2.c(canvas.b()) is 100 and strokePx is 4, radius is 50 − 4 = 46 and
        // half becomes 0.42 × 46 ≈ 19.3.
        val radius = o0.f_2.c(canvas.b()) / 2f - strokePx
        // 圆环
        val stroke = Stroke(strokePx, 0f, 1, 0, null, 26)
        r0.d_2.z0(canvas, color, radius, 0L, 0f, stroke, 108)
        // 准心十字（横 / 竖）
        val half = radius * 0.42f
        val cc = canvas.c1()
        // The endpoints differ only in the first coordinate of cc, by ± half. The next call does
        // the same along the second coordinate.
        r0.d_2.M(
            canvas,
            color,
            N4.h_2.a(o0.c_2.e(cc) - half, o0.c_2.f(cc)),
            N4.h_2.a(o0.c_2.e(cc) + half, o0.c_2.f(cc)),
            strokePx,
            1,
            480,
        )
        r0.d_2.M(
            canvas,
            color,
            N4.h_2.a(o0.c_2.e(cc), o0.c_2.f(cc) - half),
            N4.h_2.a(o0.c_2.e(cc), o0.c_2.f(cc) + half),
            strokePx,
            1,
            480,
        )
    }
}
