/*
 * Copies a fill or stroke drawing style onto a TextPaint each time span text is drawn, mapping
 * stroke width, miter, join, cap and path effect to their Paint counterparts.
 */
package app.text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import C.u0_2
import androidx.compose.ui.graphics.drawscope.DrawStyle
import r0.g_2
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * 按绘制样式设置 [TextPaint] 的 [CharacterStyle] 实现。
 *
 * 填充样式映射到 `Paint.Style.FILL`；描边样式映射到
 * `Paint.style / strokeWidth / strokeMiter / strokeJoin / strokeCap / pathEffect`。
 */
class StrokeStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {

    /**
     * A null paint is ignored. A style that is neither g_2.a nor Stroke leaves the paint unchanged.
     */
    override fun updateDrawState(paint: TextPaint?) {
        paint ?: return
        when (val s = style) {
            // Matched by equality with the fill value, which only switches the paint to fill.
            g_2.a -> {
                paint.style = Paint.Style.FILL
            }
            is Stroke -> {
                paint.style = Paint.Style.STROKE
                // Width and miter limit are copied unchanged from the stroke.
                paint.strokeWidth = s.a
                paint.strokeMiter = s.b
                // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL; any other code falls back
                // to MITER.
                paint.strokeJoin = when {
                    A.e_2.f(s.d, 0) -> Paint.Join.MITER
                    A.e_2.f(s.d, 1) -> Paint.Join.ROUND
                    A.e_2.f(s.d, 2) -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE; any other code falls back to
                // BUTT.
                paint.strokeCap = when {
                    u0_2.g(s.c, 0) -> Paint.Cap.BUTT
                    u0_2.g(s.c, 1) -> Paint.Cap.ROUND
                    u0_2.g(s.c, 2) -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // A stroke without a path effect sets null, clearing any effect left on the paint.
                paint.pathEffect = s.e?.a
            }
            else -> {}
        }
    }
}
