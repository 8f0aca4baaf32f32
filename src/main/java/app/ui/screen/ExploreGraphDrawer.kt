/*
 * Paints a laid-out state graph onto a Compose DrawScope, drawing every edge before any node so
 * node boxes cover edge ends. Layout coordinates are abstract units. Each draw turns them into
 * pixels by multiplying by fitScale, computed from the graph, viewport size and zoom, and then
 * adding renderOrigin, computed from those and the stored origin. Node size, font sizes and label
 * width all derive from that one scale, so annotations and edge labels drop out as it shrinks. The
 * node whose state id equals selectedId, and edges leaving it, fade with the pulse animation,
 * while the scan selection outlines the current node.
 */
package app.ui.screen

import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.animation.PulseAnimation
import app.ui.theme.AppColors2
import com.garroro.app.data.explore.ExplorerScanGraphStore
import com.garroro.app.data.explore.GraphLayout
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Implements (DrawScope) -> Unit so an instance can be passed wherever a draw lambda is expected.
 * viewportSize, zoom and origin are read inside invoke rather than at construction, so each draw
 * uses their current values.
 */
class ExploreGraphDrawer(
    private val graph: GraphLayout.LayoutResult,
    private val selectedId: String?,
    private val pulseAnimation: PulseAnimation,
    private val accentColor: Color,
    private val dimColor: Color,
    private val labelColor: Color,
    private val theme: AppColors2,
    private val selection: ExplorerScanGraphStore.Graph,
    private val highlightColor: Color,
    private val selectedColor: Color,
    private val fallbackColor: Color,
    private val selectedTextColor: Color,
    private val mutedColor: Color,
    private val defaultEdgeColor: Color,
    private val doneEdgeColor: Color,
    private val readEdgeColor: Color,
    private val viewportSize: MutableState<IntSize>,
    private val zoom: FloatState,
    private val origin: MutableState<Offset>
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // Pixels per layout unit: every layout position and size below is multiplied by it.
            val fitScale = fitScale(graph, viewportSize.value, zoom.floatValue)
            val renderOrigin = computeOffset(graph, viewportSize.value, fitScale, origin.value)
            // Node boxes are 1.12 by 0.56 layout units; at fitScale 200 that is 224 by 112 px.
            val nodeW = fitScale * 1.12f
            val nodeH = fitScale * 0.56f
            val padding = 6.dp.toPx()
            // Subtitle height cap: 19% of node height, held between 7sp and 9.5sp. At density 2
            // and font scale 1 with nodeH 112, 21.28 px clamps to 19 px.
            val subtitleCap = (0.19f * nodeH).coerceIn(7.sp.toPx(), 9.5.sp.toPx())
            val innerH = nodeH - padding * 2
            // Vertical room left for the title after 6dp padding on both sides, the subtitle line
            // and a 2dp spacer; in the same example 112 − 24 − 19 − 4 = 65 px.
            val gap = innerH - subtitleCap - 2.dp.toPx()
            // The subtitle row appears only when that room is at least 7.5sp (15 px here), so it
            // is the first thing to drop as the scale shrinks.
            val showAnnotation = gap >= 7.5.sp.toPx()
            // With a subtitle, the title is 30% of node height held to 8–13sp and never taller
            // than gap (33.6 becomes 26 px here); without one, it takes the whole inner height
            // held to 6.5–13sp.
            val titleFontSizePx = if (showAnnotation) min((0.3f * nodeH).coerceIn(8.sp.toPx(), 13.sp.toPx()), gap) else innerH.coerceIn(6.5.sp.toPx(), 13.sp.toPx())
            // Subtitle font is 85% of the title, at least 6.5sp, but never above subtitleCap: 0.85
            // × 26 = 22.1 is capped to 19 px.
            val subtitleFontSizePx = min(subtitleCap, (0.85f * titleFontSizePx).coerceAtLeast(6.5.sp.toPx()))
            // Edge labels may span at most 140dp or 0.726 layout units, whichever is smaller: 0.66
            // × 200 × 1.1 = 145.2 px against 280 px gives 145.2.
            val labelMaxWidth = min(140.dp.toPx(), 0.66f * fitScale * 1.1f)
            // Edge labels are skipped entirely once they would be narrower than 34dp or set below
            // 7sp.
            val labelsVisible = labelMaxWidth >= 34.dp.toPx() && subtitleFontSizePx >= 7.sp.toPx()

            // Draw edges first (behind nodes)
            for (edgeResult in graph.edges) {
                // fromIndex and toIndex are positions in graph.nodes; an index outside the list
                // makes this lookup throw.
                val fromNode = graph.nodes[edgeResult.fromIndex]
                val toNode = graph.nodes[edgeResult.toIndex]
                val fromX = fromNode.x * fitScale + renderOrigin.x
                val fromY = fromNode.y * fitScale + renderOrigin.y
                val toX = toNode.x * fitScale + renderOrigin.x
                val toY = toNode.y * fitScale + renderOrigin.y
                val fromCenterX = fromX + nodeW / 2f
                val fromCenterY = fromY + nodeH / 2f
                val toCenterX = toX + nodeW / 2f
                val toCenterY = toY + nodeH / 2f
                val arcLift = 0.22f * fitScale

                // The route depends on layout x: target to the right, target to the left, or both
                // in one column.
                val geometry = if (toNode.x > fromNode.x) {
                    // Forward edges leave the middle of the source's right side and enter the
                    // middle of the target's left side.
                    val start = Offset(fromX + nodeW, fromCenterY)
                    val end = Offset(toX, toCenterY)
                    // Edges that skip layers arc above the nodes in between
                    val control = if (toNode.depth > fromNode.depth + 1) {
                        // The control point sits midway across and arcLift (0.22 layout units)
                        // above the higher of the two box tops; with fromY 100, toY 300 and
                        // arcLift 44 it lands at y 56.
                        Offset((start.x + end.x) / 2f, min(fromY, toY) - arcLift)
                    } else {
                        null
                    }
                    // Curved edges anchor their label through curveMidpoint on the same three
                    // points; straight ones use the segment midpoint.
                    val labelAnchor = if (control != null) {
                        curveMidpoint(start, control, end)
                    } else {
                        Offset((start.x + end.x) / 2f, (start.y + end.y) / 2f)
                    }
                    EdgeGeometry(start, end, control, labelAnchor)
                } else if (toNode.x < fromNode.x) {
                    // Backward edges leave the source's left side and enter the target's right
                    // side.
                    val start = Offset(fromX, fromCenterY)
                    val end = Offset(toX + nodeW, toCenterY)
                    // Backward edges loop below both nodes
                    val control = Offset((start.x + end.x) / 2f, max(fromY + nodeH, toY + nodeH) + arcLift)
                    EdgeGeometry(start, end, control, curveMidpoint(start, control, end))
                } else {
                    val start: Offset
                    val end: Offset
                    // In a shared column the edge runs from the bottom of the upper box to the top
                    // of the lower one; equal y falls to the else branch.
                    if (toNode.y > fromNode.y) {
                        start = Offset(fromCenterX, fromY + nodeH)
                        end = Offset(toCenterX, toY)
                    } else {
                        start = Offset(fromCenterX, fromY)
                        end = Offset(toCenterX, toY + nodeH)
                    }
                    EdgeGeometry(start, end, null, Offset((start.x + end.x) / 2f, (start.y + end.y) / 2f))
                }

                val edge = edgeResult.edge
                // Only edges leaving the selected node take the pulse alpha; all others stay fully
                // opaque.
                val pulseAlpha = if (edge.fromStateId == selectedId) pulseAnimation.value else 1f
                val edgeColor = (if (edge.dashed) accentColor else dimColor).copy(alpha = pulseAlpha)
                val control = geometry.control
                val edgePath = Path().also { path ->
                    path.moveTo(geometry.start.x, geometry.start.y)
                    if (control != null) {
                        path.quadraticBezierTo(control.x, control.y, geometry.end.x, geometry.end.y)
                    } else {
                        path.lineTo(geometry.end.x, geometry.end.y)
                    }
                }
                drawPath(
                    path = edgePath,
                    color = edgeColor,
                    style = Stroke(
                        width = if (edge.dashed) 1.dp.toPx() else 1.5f.dp.toPx(),
                        pathEffect = if (edge.dashed) PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 6.dp.toPx()), 0f) else null
                    )
                )

                // Arrowhead pointing along the final segment of the edge
                val tail = control ?: geometry.start
                val arrowColor = if (edge.dashed) accentColor.copy(alpha = pulseAlpha) else edgeColor
                val dx = geometry.end.x - tail.x
                val dy = geometry.end.y - tail.y
                val length = hypot(dx, dy)
                // The arrow is drawn only when that segment is at least 1 px long, so the division
                // by length below never uses a near-zero value.
                if (!(length < 1f)) {
                    val unitX = dx / length
                    val unitY = dy / length
                    // The triangle's tip is at the end point, its base 5dp back along the edge,
                    // and each base corner 2.25dp off the line along the perpendicular (-unitY,
                    // unitX).
                    val arrowLength = 5.dp.toPx()
                    val baseX = geometry.end.x - unitX * arrowLength
                    val baseY = geometry.end.y - unitY * arrowLength
                    val halfWidth = arrowLength * 0.45f
                    val perpX = -unitY * halfWidth
                    val perpY = unitX * halfWidth
                    val arrowPath = Path().also { path ->
                        path.moveTo(geometry.end.x, geometry.end.y)
                        path.lineTo(baseX + perpX, baseY + perpY)
                        path.lineTo(baseX - perpX, baseY - perpY)
                        path.close()
                    }
                    drawPath(path = arrowPath, color = arrowColor)
                }

                // Labels go only on solid primary edges, and only while labelsVisible holds.
                if (!edge.dashed && edgeResult.primary && labelsVisible) {
                    // The label is cut to 12 characters, then ellipsized at the end to fit
                    // labelMaxWidth; blank labels and an empty ellipsized result draw nothing.
                    val label = edge.label.take(12)
                    val labelTextColor = labelColor.copy(alpha = pulseAlpha)
                    val labelBackground = theme.textPrimary.copy(alpha = pulseAlpha * 0.94f)
                    if (!label.isBlank() && !(labelMaxWidth <= 0f)) {
                        val labelMeasurePaint = Paint().apply {
                            color = labelTextColor.toArgb()
                            textSize = subtitleFontSizePx
                            isAntiAlias = true
                        }
                        val truncatedLabel = TextUtils.ellipsize(label, TextPaint(labelMeasurePaint), labelMaxWidth.coerceAtLeast(1f), TextUtils.TruncateAt.END).toString()
                        if (truncatedLabel.isNotEmpty()) {
                            val labelWidth = labelMeasurePaint.measureText(truncatedLabel)
                            val paddingX = 4.dp.toPx()
                            val paddingY = 2.dp.toPx()
                            val anchor = geometry.labelCenter
                            // The box is the text width plus 4dp per side, and 1.45 × font plus
                            // 2dp per side tall, starting 0.75 × font above the anchor. With a 19
                            // px font and anchor y 200 at density 2, it spans y 181.75 to 217.3,
                            // and the baseline falls at 206.65.
                            drawRoundRect(
                                color = labelBackground,
                                topLeft = Offset(anchor.x - labelWidth / 2f - paddingX, anchor.y - 0.75f * subtitleFontSizePx - paddingY),
                                size = Size(paddingX * 2f + labelWidth, paddingY * 2f + 1.45f * subtitleFontSizePx),
                                cornerRadius = CornerRadius(3.dp.toPx(), 3.dp.toPx())
                            )
                            // The text is drawn through the native canvas with the same Paint used
                            // for measuring, so the box width matches the drawn text.
                            drawContext.canvas.nativeCanvas.drawText(
                                truncatedLabel,
                                anchor.x - labelWidth / 2f,
                                subtitleFontSizePx * 0.35f + anchor.y,
                                labelMeasurePaint
                            )
                        }
                    }
                }
            }

            // Draw nodes
            for (nodeResult in graph.nodes) {
                val node = nodeResult.node
                val nodeX = nodeResult.x * fitScale + renderOrigin.x
                val nodeY = nodeResult.y * fitScale + renderOrigin.y
                // The outlined current node comes from the scan selection and is independent of
                // selectedId, which only drives the pulse.
                val currentNodeId = selection.active && selection.currentStateId == node.stateId
                val nodeAlpha = if (node.stateId == selectedId) pulseAnimation.value else 1f

                // Low-value status wins over being current. Color.copy(alpha) replaces alpha
                // rather than multiplying it, so a low-value fill ends at 0.55 × nodeAlpha, for
                // example 0.275 at pulse 0.5.
                val fillColor = if (node.lowValue) highlightColor.copy(alpha = 0.55f) else if (currentNodeId) selectedColor else fallbackColor
                val fillAlpha = if (node.lowValue) 0.55f else 1f
                drawRoundRect(
                    color = fillColor.copy(alpha = fillAlpha * nodeAlpha),
                    topLeft = Offset(nodeX, nodeY),
                    size = Size(nodeW, nodeH),
                    cornerRadius = CornerRadius(8.dp.toPx(), 8.dp.toPx())
                )
                if (currentNodeId) {
                    drawRoundRect(
                        color = selectedTextColor.copy(alpha = nodeAlpha),
                        topLeft = Offset(nodeX, nodeY),
                        size = Size(nodeW, nodeH),
                        cornerRadius = CornerRadius(8.dp.toPx(), 8.dp.toPx()),
                        style = Stroke(2.dp.toPx())
                    )
                }

                val textX = nodeX + padding
                val innerWidth = nodeW - padding * 2
                val titleColor = (if (node.lowValue) labelColor else mutedColor).copy(alpha = nodeAlpha)
                // The title is bold, ellipsized to the width inside the padding, and placed at top
                // padding plus one title height.
                drawEllipsizedText(node.title, textX, nodeY + padding + titleFontSizePx, titleFontSizePx, titleColor, innerWidth, bold = true)
                if (showAnnotation) {
                    // The status phrase is picked by priority: low value, interpreted, degraded,
                    // scan active, then a default. Counts follow only when positive, and the
                    // template count only when it is above one.
                    val subtitle = buildString {
                        append(if (node.lowValue) "无意义界面·不展开" else if (node.interpreted) "已解读" else if (node.degraded) "未解读·启发式继续" else if (selection.active) "解读中…" else "未标注")
                        if (node.varCount > 0) append(" · ${node.varCount}变量")
                        if (node.constCount > 0) append(" · ${node.constCount}常量")
                        if (node.templateInstanceCount > 1) append(" · 同构×${node.templateInstanceCount}")
                        if (node.dynamicZones > 0) append(" · 动态×${node.dynamicZones}")
                    }
                    // The dot colour follows the same order, with low-value and remaining nodes
                    // sharing defaultEdgeColor.
                    val subtitleColor = when {
                        node.lowValue -> defaultEdgeColor
                        node.interpreted -> doneEdgeColor
                        node.degraded -> readEdgeColor
                        else -> defaultEdgeColor
                    }
                    val subtitleY = nodeY + nodeH - padding
                    // The 2.5dp dot's left edge touches textX, and its centre is raised 0.35 ×
                    // font above the subtitle line.
                    drawCircle(
                        color = subtitleColor.copy(alpha = nodeAlpha),
                        radius = 2.5f.dp.toPx(),
                        center = Offset(2.5f.dp.toPx() + textX, subtitleY - subtitleFontSizePx * 0.35f)
                    )
                    // The subtitle starts 8dp right of textX to clear the 5dp-wide dot, and its
                    // width shrinks by the same 8dp.
                    drawEllipsizedText(subtitle, 8.dp.toPx() + textX, subtitleY, subtitleFontSizePx, labelColor.copy(alpha = nodeAlpha), innerWidth - 8.dp.toPx(), bold = false)
                }
            }
        }
    }
}
