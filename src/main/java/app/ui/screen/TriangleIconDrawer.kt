/*
 * Draws an icon into any draw scope: a four-point shape filled with a gradient from startColor to
 * endColor, then a translucent white facet over its upper part.
 */
package app.ui.screen

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

private class TriangleIconDrawer(
    private val startColor: Color,
    private val endColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val w = size.width
            val h = size.height
            val centerX = w / 2f

            // Points are fractions of the canvas size, so on 100 by 100 the corners are (50,0),
            // (92,38), (50,100) and (8,38).
            val mainPath = Path().apply {
                moveTo(centerX, 0f)
                lineTo(w * 0.92f, h * 0.38f)
                lineTo(centerX, h)
                lineTo(w * 0.08f, h * 0.38f)
                close()
            }
            drawPath(
                path = mainPath,
                brush = Brush.linearGradient(
                    colors = listOf(
                        startColor,
                        endColor,
                    ),
                ),
            )

            // The middle point lies on the line between the side points, so this is a triangle
            // from 0.08h down to 0.36h.
            val innerPath = Path().apply {
                moveTo(centerX, h * 0.08f)
                lineTo(w * 0.72f, h * 0.36f)
                lineTo(centerX, h * 0.36f)
                lineTo(w * 0.28f, h * 0.36f)
                close()
            }
            drawPath(
                path = innerPath,
                color = Color.White.copy(alpha = 0.4f),
            )
        }
    }
}
