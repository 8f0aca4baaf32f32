package app.ui.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.AnnotationResolver
import com.garroro.app.data.explore.ExploreBoundsParser
import com.garroro.app.data.explore.ExplorerScanGraphStore
import com.garroro.app.data.explore.GraphLayout

/** What the structure snapshot colours its boxes by (the chips 类型 / 变量 / 语义 of renderSnapshot). */
enum class SettingsCategory { TYPE, VARIABLE, SEMANTIC }

/**
 * The boxes of a structure snapshot scaled into the snapshot's box, coloured as its legend says for
 * [showMode]; a tap selects a box under the key "TEXT|<targetId>" or "CONTROL|<targetId>".
 */
@Composable
fun BoxWithConstraintsScope.drawGrid(
    frame: ExploreBoundsParser.Frame,
    resolvedById: Map<String, AnnotationResolver.Resolved>,
    showMode: MutableState<SettingsCategory>,
    selectedKey: MutableState<String?>,
) {
    val unit = minOf(maxWidth / frame.width, maxHeight / frame.height)
    frame.boxes.forEach { box ->
        val key = "${if (box.kind == "TEXT") "TEXT" else "CONTROL"}|${box.targetId}"
        val resolved = resolvedById[key]
        val color = when (showMode.value) {
            SettingsCategory.TYPE -> kindColor(box)
            SettingsCategory.VARIABLE -> when (resolved?.designation) {
                "VAR" -> MaterialTheme.colorScheme.primary
                "CONST" -> MaterialTheme.colorScheme.secondary
                else -> MaterialTheme.colorScheme.outline
            }.let { if (resolved?.evidence == "INFERRED") it.copy(alpha = 0.5f) else it }
            SettingsCategory.SEMANTIC -> MaterialTheme.colorScheme.primary
        }
        val text = if (showMode.value == SettingsCategory.SEMANTIC) resolved?.role ?: box.label else box.label
        Box(
            Modifier.offset(unit * box.left, unit * box.top)
                .size(unit * (box.right - box.left), unit * (box.bottom - box.top))
                .border(if (key == selectedKey.value) 2.dp else 1.dp, color)
                .background(if (box.container) color.copy(alpha = 0f) else color.copy(alpha = 0.08f))
                .clickable(enabled = box.targetId.isNotBlank()) { selectedKey.value = key },
        ) {
            if (!box.container && box.labelVisible) {
                Text(text, color = color, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/** The scan's path graph: its screens as dots and its jumps as lines; a tap calls [onClick] when given. */
@Composable
fun ScanPathGraph(
    graph: ExplorerScanGraphStore.Graph,
    modifier: Modifier,
    onClick: (() -> Unit)?,
    highlightEnabled: Boolean,
) {
    val layout = remember(graph.nodes, graph.edges) { if (graph.nodes.isEmpty()) null else GraphLayout.computeLayout(graph) }
    val colors = MaterialTheme.colorScheme
    Canvas(modifier.background(colors.surfaceContainerLowest).clickable(enabled = onClick != null) { onClick?.invoke() }) {
        layout ?: return@Canvas
        val scale = minOf(size.width / layout.width.coerceAtLeast(1f), size.height / layout.height.coerceAtLeast(1f))
        fun at(p: GraphLayout.PlacedNode) = Offset(p.x * scale, p.y * scale)
        layout.edges.forEach { e ->
            drawLine(colors.outline, at(layout.nodes[e.fromIndex]), at(layout.nodes[e.toIndex]), strokeWidth = 1.dp.toPx())
        }
        layout.nodes.forEach { p ->
            val current = highlightEnabled && p.node.stateId == graph.currentStateId
            drawCircle(if (current) colors.tertiary else colors.primary, (if (current) 7 else 5).dp.toPx(), at(p))
        }
    }
}
