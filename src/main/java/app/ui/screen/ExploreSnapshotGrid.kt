package app.ui.screen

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.AnnotationResolver
import com.garroro.app.data.explore.ExploreBoundsParser
import com.garroro.app.data.explore.ExplorerScanGraphStore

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
                .clickable(enabled = box.targetId.isNotBlank(), onClick = TargetSelectionAction(if (box.kind == "TEXT") "TEXT" else "CONTROL", box, selectedKey as MutableState<String>)),
        ) {
            if (!box.container && box.labelVisible) {
                Text(text, color = color, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * The scan's path graph, drawn on the explore canvas ([ExploreSection]); a tap calls [onClick] when
 * given, and the selected screen pulses only while [highlightEnabled].
 */
@Composable
fun ScanPathGraph(
    graph: ExplorerScanGraphStore.Graph,
    modifier: Modifier,
    onClick: (() -> Unit)?,
    highlightEnabled: Boolean,
) = ExploreSection(graph, modifier, { onClick?.invoke() }, reduceMotion = !highlightEnabled)
