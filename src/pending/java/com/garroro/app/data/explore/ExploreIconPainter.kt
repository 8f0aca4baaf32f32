/*
 * Returns a drawing lambda that paints a small icon for a section name on a Compose canvas. Every
 * coordinate, radius and stroke width is a fraction of the canvas size, so the icon scales with
 * whatever size the caller gives it. The section name is matched exactly and case-sensitively, and
 * any name other than the three known ones gets the outline shape. The stroke width is 11% of the
 * shorter side, shared by all branches.
 */
package com.garroro.app.data.explore

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import theme.IconAccentColor
import theme.IconColor

// Canvas content for a section icon; unknown sections fall back to the generic box outline.
internal fun sectionIconDrawer(section: String): DrawScope.() -> Unit = {
    val strokeWidth = size.minDimension * 0.11f
    val stroke = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
    when (section) {
        "vault" -> {
            // Corner radius is 8% of the shorter side. On a 100x100 canvas that is 8.
            val corner = size.minDimension * 0.08f
            // The rectangle spans 18% to 82% across and 28% to 84% down, which is (18, 28) with
            // size 64x56 on a 100x100 canvas.
            drawRoundRect(
                color = IconColor,
                topLeft = Offset(size.width * 0.18f, size.height * 0.28f),
                size = Size(size.width * 0.64f, size.height * 0.56f),
                cornerRadius = CornerRadius(corner, corner),
                style = stroke,
            )
            // A stroked ring, not a filled dot, centered at 50% across and 56% down.
            drawCircle(
                color = IconColor,
                radius = size.minDimension * 0.08f,
                center = Offset(size.width * 0.5f, size.height * 0.56f),
                style = stroke,
            )
        }
        "workshop" -> {
            // On a 100x100 canvas the gap is 12, each cell is 44, the corner is 12.32 and far is
            // 56. Tiles cover 0 to 44 and 56 to 100, so together they fill exactly the shorter
            // side.
            val gap = size.minDimension * 0.12f
            val cell = (size.minDimension - gap) / 2f
            val corner = cell * 0.28f
            val cornerRadius = CornerRadius(corner, corner)
            // The grid uses only the shorter side and starts at the top-left, so on a non-square
            // canvas it does not stretch to fill the longer side.
            val far = gap + cell
            // 2x2 grid of tiles, diagonal tiles share a color
            for ((topLeft, color) in listOf(
                Offset(0f, 0f) to IconColor,
                Offset(far, 0f) to IconAccentColor,
                Offset(0f, far) to IconAccentColor,
                Offset(far, far) to IconColor,
            )) {
                // No style is passed, so the tiles are filled rather than outlined.
                drawRoundRect(color = color, topLeft = topLeft, size = Size(cell, cell), cornerRadius = cornerRadius)
            }
        }
        "explore" -> {
            // Both dots are filled with a radius of 12% of the shorter side.
            drawCircle(
                color = IconColor,
                radius = size.minDimension * 0.12f,
                center = Offset(size.width * 0.28f, size.height * 0.32f),
            )
            drawCircle(
                color = IconColor,
                radius = size.minDimension * 0.12f,
                center = Offset(size.width * 0.72f, size.height * 0.68f),
            )
            // On a square canvas each end lies about 11.3 units from a dot center, inside the
            // 12-unit radius, so the line meets both dots with no gap.
            drawLine(
                color = IconColor,
                start = Offset(size.width * 0.36f, size.height * 0.4f),
                end = Offset(size.width * 0.64f, size.height * 0.6f),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
        }
        else -> {
            val outlineStroke = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
            val path = Path()
            // The shape starts on the left side and rises diagonally to the top edge, giving
            // slanted upper corners.
            path.moveTo(size.width * 0.18f, size.height * 0.38f)
            path.lineTo(size.width * 0.32f, size.height * 0.22f)
            path.lineTo(size.width * 0.68f, size.height * 0.22f)
            path.lineTo(size.width * 0.82f, size.height * 0.38f)
            path.lineTo(size.width * 0.82f, size.height * 0.78f)
            // The bottom corners are rounded with quadratic curves whose control points sit at the
            // sharp corner positions.
            path.quadraticBezierTo(size.width * 0.82f, size.height * 0.86f, size.width * 0.72f, size.height * 0.86f)
            path.lineTo(size.width * 0.28f, size.height * 0.86f)
            path.quadraticBezierTo(size.width * 0.18f, size.height * 0.86f, size.width * 0.18f, size.height * 0.78f)
            // Closing the path draws the left side back up to the start point at 38% down.
            path.close()
            drawPath(path, color = IconColor, style = outlineStroke)
            // A short horizontal bar sits at 58% down, from 40% to 60% across.
            drawLine(
                color = IconColor,
                start = Offset(size.width * 0.4f, size.height * 0.58f),
                end = Offset(size.width * 0.6f, size.height * 0.58f),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
        }
    }
}
