/*
 * Draws a scanned screen graph on a zoomable, pannable Compose canvas and maps taps back to graph
 * nodes. ExploreSection computes the layout once per node and edge list and keeps zoom, pan and
 * viewport size as state objects shared with ExploreGraphDrawer. It also runs a pulse animation
 * for the first node. fitScale and computeOffset turn layout units into pixels, and the tap
 * handler inverts that mapping to find the node under a finger. drawEllipsizedText and
 * curveMidpoint are drawing helpers.
 */
@file:JvmName("ExploreCanvasKt")

package app.ui.screen

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garroro.app.data.explore.ExplorerScanGraphStore
import com.garroro.app.data.explore.GraphLayout
import app.ui.theme.AppColors2
import kotlin.math.min

@Composable
fun ExploreSection(
    graph: ExplorerScanGraphStore.Graph,
    modifier: Modifier,
    onTapNode: (ExplorerScanGraphStore.Node) -> Unit,
    reduceMotion: Boolean
) {
    // Zoom, pan and resize do not recompute the layout; only a new node or edge list does.
    val layout = remember(graph.nodes, graph.edges) {
        GraphLayout.computeLayout(graph)
    }
    val colors = MaterialTheme.colorScheme
    // The first node counts as selected: it and the edges leaving it pulse.
    val selectedId = graph.nodes.firstOrNull()?.stateId
    // Remembered across recompositions, starting fully opaque at 1f.
    val pulse = remember { Animatable(1f) }
    // Restarts when the selection or reduceMotion changes; the pulse is the alpha the drawer fades
    // the selected screen and its edges by.
    LaunchedEffect(selectedId, reduceMotion) {
        PulseAnimationEffect(selectedId, reduceMotion, pulse)
    }

    // The drawer receives these state objects themselves, not their values, so it reads the
    // current zoom, pan and viewport each time it draws.
    val zoom = remember { mutableFloatStateOf(1f) }
    val panState = remember { mutableStateOf(Offset.Zero) }
    var pan by panState
    val viewportState = remember { mutableStateOf(IntSize.Zero) }
    var viewport by viewportState

    val textColor = colors.onSurface
    // Fixed accent colours passed to the drawer whatever the theme is.
    val accentGreen = Color(0xFF2E7D32)
    val accentOrange = Color(0xFFB26A00)

    Box(
        modifier = modifier
            .background(colors.surfaceDim, RectangleShape)
            .onSizeChanged { viewport = it }
    ) {
        // With no laid-out nodes a placeholder text replaces the canvas.
        if (layout.nodes.isEmpty()) {
            Text(
                text = "扫描开始后，界面会在这里一张张长出来。",
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp)
            )
        } else {
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(layout, zoom.floatValue, pan, viewport, onTapNode) {
                        detectTapGestures { tap ->
                            val tapScale = fitScale(layout, viewport, zoom.floatValue)
                            val offset = computeOffset(layout, viewport, tapScale, pan)
                            // With that scale and zero pan the offset is (40, 116), so a tap at
                            // (132, 208) maps to world point (1, 1).
                            val world = tap
                                .minus(offset)
                                .div(tapScale)
                            // The hit box is 1.12 by 0.56 layout units from each node's top-left
                            // corner; where boxes overlap, the first node in list order wins.
                            val node = layout.nodes.firstOrNull { item ->
                                world.x >= item.x && world.x <= item.x + 1.12f &&
                                    world.y >= item.y && world.y <= item.y + 0.56f
                            }
                            if (node != null) {
                                onTapNode(node.node)
                            }
                        }
                    }
                    .pointerInput(Unit) {
                        // The Unit key keeps this detector running for the composable's lifetime.
                        // Pinches multiply zoom and drags add pixel offsets to pan.
                        detectTransformGestures { _, panChange, zoomChange, _ ->
                            zoom.floatValue = zoom.floatValue * zoomChange
                            pan += panChange
                        }
                    },
                // The drawer scales the layout to the viewport: edges first, then the screens.
                onDraw = ExploreGraphDrawer(
                    layout, selectedId, pulse, colors.primary, colors.outline, colors.onSurfaceVariant, AppColors2(), graph,
                    colors.surfaceVariant, colors.primaryContainer, colors.surfaceContainerHighest, colors.primary, textColor,
                    colors.outline, accentGreen, accentOrange, viewportState, zoom, panState
                )
            )
        }
    }
}

internal fun DrawScope.drawEllipsizedText(
    text: String,
    x: Float,
    y: Float,
    textSize: Float,
    color: Color,
    maxWidth: Float,
    bold: Boolean = false,
) {
    // Blank text or a non-positive width draws nothing.
    if (text.isBlank() || maxWidth <= 0f) return
    val paint = Paint().apply {
        this.color = color.toArgb()
        this.textSize = textSize
        isAntiAlias = true
        if (bold) {
            this.typeface = Typeface.DEFAULT_BOLD
        }
    }
    // Cuts the text and adds a trailing ellipsis so it fits within maxWidth pixels.
    val displayText = TextUtils.ellipsize(
        text,
        TextPaint(paint),
        maxWidth.coerceAtLeast(1f),
        TextUtils.TruncateAt.END,
    )
    val measuredWidth = paint.measureText(displayText.toString())
    // On the native canvas, y is the text baseline, not the top of the glyphs.
    drawContext.canvas.nativeCanvas.drawText(displayText, 0, displayText.length, x - measuredWidth * 0f, y, paint)
}

fun fitScale(layout: GraphLayout.LayoutResult, viewport: IntSize, zoom: Float): Float {
    // Returns 1 when the viewport is not yet measured or the layout has no width, which also
    // avoids dividing by zero.
    if (viewport.width <= 0 || viewport.height <= 0 || layout.width <= 0f) return 1f
    // The tighter axis decides the fit, and the 0.92 factor leaves an 8% margin on that axis.
    val fit = min(
        viewport.width / layout.width * 0.92f,
        viewport.height / layout.height * 0.92f,
    )
    // Zoom multiplies the fit, and the result is held at one pixel per layout unit or more.
    return (fit * zoom).coerceAtLeast(1f)
}

fun computeOffset(
    layout: GraphLayout.LayoutResult,
    viewport: IntSize,
    scale: Float,
    pan: Offset,
): Offset {
    val graphW = layout.width * scale
    val graphH = layout.height * scale
    // Centres the scaled graph in the viewport, then shifts it by the user's pan in pixels.
    val offsetX = (viewport.width.toFloat() - graphW) / 2f + pan.x
    val offsetY = (viewport.height.toFloat() - graphH) / 2f + pan.y
    return Offset(offsetX, offsetY)
}

/** 二次贝塞尔曲线在 t = 0.5 处的点。 */
fun curveMidpoint(start: Offset, control: Offset, end: Offset): Offset {
    // Uses the Bezier weights (1-t)², 2t(1-t) and t² at t = 0.5, which are 0.25, 0.5 and 0.25. For
    // example, start (0,0), control (2,4) and end (4,0) give (2,2).
    return Offset(
        x = start.x * 0.25f + control.x * 0.5f + end.x * 0.25f,
        y = start.y * 0.25f + control.y * 0.5f + end.y * 0.25f
    )
}
