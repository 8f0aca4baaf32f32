/*
 * Draws a ring, a 2×3 block of tiles and a bar under the block, with every size scaled from
 * radius.
 */
package app.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** 画一个圆环、内部 2x3 方格和下方横线（按 [color]，线宽 [sizeDp] dp）。 */
class CanvasGridDrawer(val color: Long, val sizeDp: Float) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val strokePx = canvas.C0(sizeDp)
        val radius = o0.f_2.c(canvas.b()) / 2f - strokePx
        val stroke = Stroke(strokePx, 0f, 1, 0, null, 26)
        r0.d_2.z0(canvas, color, radius, 0L, 0f, stroke, 108)
        val tileW = radius * 0.28f
        val tileH = radius * 0.18f
        val colGap = radius * 0.09f
        val rowGap = radius * 0.1f
        // The block is 3·tileW + 2·colGap = 1.02·radius wide, so subtracting half of that centres
        // it on the first coordinate of c1(). Radius 50 gives width 51 and originX = x − 25.5.
        val originX = o0.c_2.e(canvas.c1()) - (tileW * 3 + colGap * 2f) / 2f
        val originY = o0.c_2.f(canvas.c1()) - radius * 0.38f
        for (row in 0 until 2) {
            for (col in 0 until 3) {
                r0.d_2.T0(
                    canvas,
                    color,
                    N4.h_2.a(originX + col * (tileW + colGap), originY + row * (tileH + rowGap)),
                    A0.M_2.g(tileW, tileH),
                    0f,
                    null,
                    120,
                )
            }
        }
        // This is originY + 2·0.28·radius + 0.04·radius = originY + 0.6·radius, which is
        // 0.22·radius past c1(). Radius 50 puts it at y + 11.
        val barY = originY + 2 * (tileH + rowGap) + rowGap * 0.4f
        r0.d_2.M(
            canvas,
            color,
            N4.h_2.a(originX, barY),
            N4.h_2.a(originX + (tileW * 3 + colGap * 2f), barY),
            strokePx,
            1,
            480,
        )
    }
}
