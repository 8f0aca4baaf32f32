/*
 * Draws a scan graph from ExplorerScanGraphStore. Each graph assigned to currentState is laid out
 * once by GraphLayout.computeLayout. onDraw then scales that layout to fit the view and draws
 * edges as straight or curved paths with arrowheads and optional label chips. Nodes are drawn as
 * rounded boxes with a title and a status line. When a new graph's last node has a different
 * stateId, that node and the edges into it fade in over 240 ms, driven by repeated
 * postInvalidateOnAnimation calls. All draws share the same paints and scratch rectangle and
 * reconfigure them before each use.
 */
package com.garroro.app.service

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.os.SystemClock
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import com.garroro.app.data.explore.ExplorerScanGraphStore
import com.garroro.app.data.explore.GraphLayout
import kotlin.math.hypot

internal class GraphPreviewView(service: ScanGraphOverlayService) : View(service) {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val focusStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val dashedEdgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val tmpRect = RectF()
    private val density = resources.displayMetrics.density
    /**
     * When false, assigning a new graph does not start the fade-in.
     */
    var animateHighlight = true
    /**
     * The setter recomputes layout before invalidating, so onDraw always sees a layout that
     * matches this graph. The highlight restarts only when the last node's stateId changes, so
     * reassigning an equal tail does not replay the fade.
     */
    var currentState: ExplorerScanGraphStore.Graph = ExplorerScanGraphStore.Graph()
        set(value) {
            val prevHighlighted = field.nodes.lastOrNull()?.stateId
            field = value
            layout = GraphLayout.computeLayout(value)
            val newHighlighted = value.nodes.lastOrNull()?.stateId
            if (animateHighlight && newHighlighted != null && newHighlighted != prevHighlighted) {
                lastHighlightedText = newHighlighted
                lastHighlightTime = SystemClock.uptimeMillis()
            }
            invalidate()
        }

    /**
     * Cached result of GraphLayout.computeLayout for currentState. Only the currentState setter
     * replaces it.
     */
    private var layout = GraphLayout.computeLayout(currentState)
    /**
     * stateId of the most recently highlighted node. Once set it is never cleared, so from then on
     * progress always comes from lastHighlightTime.
     */
    var lastHighlightedText: String? = null
    private var lastHighlightTime = 0L

    /**
     * Same as assigning currentState, including the layout and highlight handling.
     */
    fun setState(state: ExplorerScanGraphStore.Graph) { currentState = state }

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // An empty layout draws only a fixed gray hint message at mid-height and returns before
        // any scaling.
        if (layout.nodes.isEmpty()) {
            labelPaint.color = 0xFF8A8F98.toInt()
            labelPaint.textSize = 11f * density
            labelPaint.typeface = Typeface.DEFAULT
            canvas.drawText("扫描开始后，界面会在这里长出来", 12f * density, height / 2f, labelPaint)
            return
        }

        // progress climbs from 0 to 1 over the 240 ms after the highlight time. For example, 120
        // ms elapsed gives 0.5. With no highlight at all it is 1.
        val progress = if (lastHighlightedText == null) {
            1f
        } else {
            (((SystemClock.uptimeMillis() - lastHighlightTime) / 240f).coerceIn(0f, 1f))
        }
        // Keeps requesting frames until the fade finishes. After that the view redraws only when
        // invalidated.
        if (progress < 1f) {
            postInvalidateOnAnimation()
        }

        val padding = 10f * density
        // Fit the whole graph into the view
        val scale = minOf(
            (width - padding * 2f) / layout.width,
            (height - padding * 2f) / layout.height
        )
        // Centers the scaled graph in the padded area on each axis. For a 300x200 view at density
        // 1 with a 4x2 layout: scale = min(280/4, 180/2) = 70, offsetX = 10 and offsetY = 10 +
        // (180 - 140)/2 = 30.
        val offsetX = padding + ((width - padding * 2f) - layout.width * scale) / 2f
        val offsetY = padding + ((height - padding * 2f) - layout.height * scale) / 2f
        // Node boxes are 1.12 by 0.56 layout units, so a scale of 70 gives 78.4 by 39.2 px.
        val nodeWidth = scale * 1.12f
        val nodeHeight = scale * 0.56f
        val lineGap = 5f * density
        val minTitleTextSize = 7.5f * density
        // The caption is 19% of the node height, clamped to 7.5–9.5 dp. With a 39.2 px node at
        // density 1, 7.448 is clamped up to 7.5.
        val captionTextSize = (0.19f * nodeHeight).coerceIn(minTitleTextSize, 9.5f * density)
        val innerHeight = nodeHeight - lineGap * 2f
        val smallGap = 2f * density
        // Vertical room left for the title after the inner margins, the caption and the gap. In
        // the example: 29.2 - 7.5 - 2 = 19.7.
        val titleSpace = innerHeight - captionTextSize - smallGap
        // If the title cannot reach the minimum size, the status line is dropped and the title may
        // use the whole inner height.
        val badgeVisible = titleSpace >= minTitleTextSize
        // In the example the badge is visible, and the title is min(0.3 × 39.2 = 11.76, clamped to
        // 8–13, 19.7) = 11.76.
        val titleTextSize = if (badgeVisible) {
            minOf((0.3f * nodeHeight).coerceIn(8f * density, 13f * density), titleSpace)
        } else {
            innerHeight.coerceIn(6.5f * density, 13f * density)
        }
        // Edge text is 85% of the title size with a 6.5 dp floor, but never larger than the
        // caption. In the example: min(7.5, max(9.996, 6.5)) = 7.5.
        val edgeTextSize = minOf(captionTextSize, maxOf(0.85f * titleTextSize, 6.5f * density))
        val edgeLabelMaxWidth = minOf(140f * density, 0.66f * scale * 1.1f)
        // In the example the label width is min(140, 0.66 × 70 × 1.1 = 50.82) = 50.82. That clears
        // the 34 dp minimum, and the 7.5 text size clears 7 dp, so labels show.
        val edgeLabelsVisible = edgeLabelMaxWidth >= 34f * density && edgeTextSize >= 7f * density
        val layoutNodes = layout.nodes

        layout.edges.forEach { edge ->
            val fromNode = layoutNodes[edge.fromIndex]
            val toNode = layoutNodes[edge.toIndex]
            // Layout positions are box top-left corners in layout units. The start and end points
            // below are the box centers.
            val x1 = offsetX + fromNode.x * scale
            val y1 = offsetY + fromNode.y * scale
            val x2 = offsetX + toNode.x * scale
            val y2 = offsetY + toNode.y * scale
            val startX = x1 + nodeWidth / 2f
            val startY = y1 + nodeHeight / 2f
            val endX = x2 + nodeWidth / 2f
            val endY = y2 + nodeHeight / 2f
            // How far curved edges rise above or drop below the nodes, proportional to scale.
            val curveLift = 0.22f * scale

            // Geometry depends on the horizontal relation between the nodes. A forward edge runs
            // from the source's right side to the target's left side. A backward edge runs from
            // the source's left side to the target's right side. A same-column edge runs
            // vertically between the box edges.
            val control = when {
                toNode.x > fromNode.x -> {
                    val midX = x1 + nodeWidth
                    // Edges that skip a depth level arc above both nodes
                    val controlX = if (toNode.depth > fromNode.depth + 1) (midX + x2) / 2f else null
                    val controlY = if (toNode.depth > fromNode.depth + 1) minOf(y1, y2) - curveLift else null
                    // The label sits at the quadratic curve's midpoint, 0.25·start + 0.5·control +
                    // 0.25·end, so it lands on the curve rather than at the control point.
                    val labelX = if (controlX != null && controlY != null) {
                        0.25f * x2 + (controlX * 0.5f + 0.25f * midX)
                    } else {
                        (midX + x2) / 2f
                    }
                    val labelY = if (controlX != null && controlY != null) {
                        0.25f * endY + (0.5f * controlY + 0.25f * startY)
                    } else {
                        (startY + endY) / 2f
                    }
                    OverlayEdge(midX, startY, controlX, controlY, x2, endY, labelX, labelY)
                }

                toNode.x < fromNode.x -> {
                    // Back edges loop below both nodes
                    val rightX = x2 + nodeWidth
                    val controlX = (x1 + rightX) / 2f
                    // The control point is curveLift below the lower of the two box bottoms.
                    val controlY = maxOf(y1 + nodeHeight, y2 + nodeHeight) + curveLift
                    OverlayEdge(
                        x1,
                        startY,
                        controlX,
                        controlY,
                        rightX,
                        endY,
                        0.25f * rightX + (controlX * 0.5f + 0.25f * x1),
                        0.25f * endY + (0.5f * controlY + 0.25f * startY)
                    )
                }

                else -> {
                    // In the same column, the edge leaves the source's bottom and enters the
                    // target's top when going down, and the reverse when going up.
                    val isDownward = toNode.y > fromNode.y
                    val fromY = if (isDownward) y1 + nodeHeight else y1
                    val toY = if (isDownward) y2 else y2 + nodeHeight
                    OverlayEdge(
                        startX,
                        fromY,
                        null,
                        null,
                        endX,
                        toY,
                        (startX + endX) / 2f,
                        (fromY + toY) / 2f
                    )
                }
            }
            val usedEdge = edge.edge
            // Only edges into the newly highlighted node fade in. All other edges draw at full
            // alpha.
            val edgeHighlightMix = if (usedEdge.toStateId == lastHighlightedText) progress else 1f
            val edgeColor = if (usedEdge.dashed) 0xFF5C6169.toInt() else 0xFF8A8F98.toInt()
            val paint = if (usedEdge.dashed) dashedEdgePaint else edgePaint
            paint.color = withAlpha(edgeHighlightMix, edgeColor)
            paint.strokeWidth = if (usedEdge.dashed) 1.0f * density else 1.4f * density
            // Dash and gap are both lineGap long (5 dp).
            paint.pathEffect = if (usedEdge.dashed) DashPathEffect(floatArrayOf(lineGap, lineGap), 0f) else null

            val controlX = control.controlX
            val controlY = control.controlY
            val path = Path().apply {
                moveTo(control.startX, control.startY)
                if (controlX != null && controlY != null) {
                    quadTo(controlX, controlY, control.endX, control.endY)
                } else {
                    lineTo(control.endX, control.endY)
                }
            }
            canvas.drawPath(path, paint)

            // The arrow points from the control point (or the start, for straight edges) toward
            // the end. For a quadratic curve this is the tangent at the end.
            val tipX = controlX ?: control.startX
            val tipY = controlY ?: control.startY
            val edgeArrowColor = if (usedEdge.dashed) 0xFF5C6169.toInt() else 0xFF8A8F98.toInt()
            val dx = control.endX - tipX
            val dy = control.endY - tipY
            val distance = hypot(dx.toDouble(), dy.toDouble()).toFloat()
            // Skips the arrow when the end is less than 1 px from that point, which avoids
            // dividing by a near-zero length.
            if (!(distance < 1f)) {
                val ux = dx / distance
                val uy = dy / distance
                // Arrow length and half-width are raw pixels and are not scaled by density.
                val arrowLen = 5f
                val arrowHalf = 2.25f
                val baseX = control.endX - ux * arrowLen
                val baseY = control.endY - uy * arrowLen
                // (leftX, leftY) is the unit direction rotated by 90 degrees and scaled to the
                // half-width. It is added to and subtracted from the base to get the two back
                // corners.
                val leftX = -uy * arrowHalf
                val leftY = ux * arrowHalf
                val arrowPath = Path().apply {
                    moveTo(control.endX, control.endY)
                    lineTo(baseX + leftX, baseY + leftY)
                    lineTo(baseX - leftX, baseY - leftY)
                    close()
                }
                val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.FILL
                    color = withAlpha(edgeHighlightMix, edgeArrowColor)
                }
                canvas.drawPath(arrowPath, arrowPaint)
            }

            // Labels are drawn only on solid primary edges with non-blank text, and only when the
            // size checks above allow labels.
            if (!usedEdge.dashed && edge.primary && edgeLabelsVisible && !usedEdge.label.isBlank()) {
                labelPaint.color = withAlpha(edgeHighlightMix, 0xFF8A8F98.toInt())
                labelPaint.textSize = edgeTextSize
                labelPaint.typeface = Typeface.DEFAULT
                // Keeps at most 12 characters before ellipsizing to the width. An empty result
                // skips only this edge's label, because the label is the last step of the edge
                // body.
                val labelText = ellipsizeText(usedEdge.label.take(12), edgeLabelMaxWidth).takeIf { it.isNotEmpty() } ?: return@forEach
                val measuredWidth = labelPaint.measureText(labelText)
                val chipPadX = 4f * density
                val chipPadY = smallGap
                fillPaint.color = withAlpha(edgeHighlightMix * 0.94f, 0xFF232529.toInt())
                val halfWidth = measuredWidth / 2f
                val centerX = control.labelX
                val centerY = control.labelY
                // The chip spans 0.75 of the text size above the label point and 0.7 below it,
                // plus padding. The text baseline is drawn 0.35 of the size below the point.
                tmpRect.set(
                    centerX - halfWidth - chipPadX,
                    centerY - edgeTextSize * 0.75f - chipPadY,
                    centerX + halfWidth + chipPadX,
                    centerY + edgeTextSize * 0.7f + chipPadY
                )
                canvas.drawRoundRect(tmpRect, 3f * density, 3f * density, fillPaint)
                canvas.drawText(labelText, centerX - halfWidth, centerY + edgeTextSize * 0.35f, labelPaint)
            }
        }

        // Nodes are drawn after every edge, so the boxes cover the edge ends.
        layoutNodes.forEach { laid ->
            val node = laid.node
            val left = offsetX + laid.x * scale
            val top = offsetY + laid.y * scale
            val right = left + nodeWidth
            val bottom = top + nodeHeight
            tmpRect.set(left, top, right, bottom)

            // A node is drawn as active only while the graph is active and this node is its
            // current state.
            val isActive = currentState.active && currentState.currentStateId == node.stateId
            val mix = if (node.stateId == lastHighlightedText) progress else 1f
            fillPaint.color = withAlpha(
                mix,
                when {
                    // lowValue takes precedence over active for the fill color.
                    node.lowValue -> 0xFF33363B.toInt()
                    isActive -> 0xFF33436B.toInt()
                    else -> 0xFF2C2E33.toInt()
                }
            )
            canvas.drawRoundRect(tmpRect, 7f * density, 7f * density, fillPaint)

            if (isActive) {
                focusStrokePaint.color = withAlpha(mix, 0xFF7FA6FF.toInt())
                focusStrokePaint.strokeWidth = 1.8f * density
                canvas.drawRoundRect(tmpRect, 7f * density, 7f * density, focusStrokePaint)
            }

            labelPaint.color = withAlpha(mix, if (node.lowValue) 0xFF8A8F98.toInt() else 0xFFE8EAED.toInt())
            labelPaint.textSize = titleTextSize
            labelPaint.typeface = Typeface.DEFAULT_BOLD
            // The text area is the node width minus lineGap on each side. The title baseline sits
            // titleTextSize below the top margin.
            val textWidth = nodeWidth - lineGap * 2f
            canvas.drawText(ellipsizeText(node.title, textWidth), left + lineGap, top + lineGap + titleTextSize, labelPaint)

            // Without room for the status line, only the box and the title are drawn.
            if (!badgeVisible) {
                return@forEach
            }

            // The first matching flag wins, checked in this order: lowValue, interpreted,
            // degraded. If none is set, the text depends on whether the graph is still active.
            val badge = when {
                node.lowValue -> "低价值界面·不展开" to 0xFF8A8F98
                node.interpreted -> "已解读" to 0xFF66BB6A
                node.degraded -> "未解读·启发式继续" to 0xFFFFA726
                currentState.active -> "解读中…" to 0xFF8A8F98
                else -> "未标注" to 0xFF8A8F98
            }
            val summary = buildString {
                append(badge.first)
                // Variable and constant counts are appended only when they are positive.
                if (node.varCount > 0) {
                    append(" · ")
                    append(node.varCount)
                    append("变量")
                }
                if (node.constCount > 0) {
                    append(" · ")
                    append(node.constCount)
                    append("常量")
                }
            }
            val badgeBaseline = bottom - lineGap
            fillPaint.color = withAlpha(mix, badge.second.toInt())
            // The status dot has a 2.5 dp radius and sits at the left margin. Its center is 0.35
            // of the caption size above the baseline.
            canvas.drawCircle(left + lineGap + 2.5f * density, badgeBaseline - edgeTextSize * 0.35f, 2.5f * density, fillPaint)

            labelPaint.color = withAlpha(mix, 0xFF9AA0A6.toInt())
            labelPaint.textSize = edgeTextSize
            labelPaint.typeface = Typeface.DEFAULT
            // The summary starts 8 dp right of the margin, past the dot, and its width is reduced
            // by 9 dp.
            canvas.drawText(
                ellipsizeText(summary, textWidth - 9f * density),
                left + lineGap + 8f * density,
                badgeBaseline,
                labelPaint
            )
        }
    }

    /**
     * Blank text or a non-positive width yields the empty string. Otherwise TextUtils.ellipsize
     * measures with labelPaint's current size and typeface, so callers must configure labelPaint
     * first.
     */
    private fun ellipsizeText(text: String, maxWidth: Float): String {
        if (text.isBlank() || maxWidth <= 0f) return ""
        return TextUtils.ellipsize(text, labelPaint, maxWidth, TextUtils.TruncateAt.END).toString()
    }

    companion object {
        /**
         * Scales the color's own alpha by mix and keeps its RGB. For example, mix 0.5 on alpha
         * 0xFF gives 127.
         */
        private fun withAlpha(mix: Float, color: Int): Int {
            val alpha = ((color ushr 24 and 0xFF) * mix).toInt().coerceIn(0, 255)
            return (alpha shl 24) or (color and 0x00FFFFFF)
        }
    }
}
