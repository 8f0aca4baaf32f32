package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.AnnotationResolver
import com.garroro.app.data.explore.ExploreBoundsParser

@Composable
fun renderSnapshot(
    frame: ExploreBoundsParser.Frame?,
    resolvedById: Map<String, AnnotationResolver.Resolved>,
    onAction: (String, String, String) -> Unit
) {
    // Held across recompositions; the chips below switch it.
    val showMode = remember { mutableStateOf(SettingsCategory.TYPE) }
    // Null means nothing is selected.
    val selectedKey = remember { mutableStateOf<String?>(null) }

    Column {
        PaddedText("结构快照", 16f)
        val hint = if (frame != null && frame.screenSized) "按采集时的真实屏幕画幅还原；不截屏、不补拍。"
            else "按已存控件的布局证据缩放渲染；不截屏、不补拍。"
        Text(
            text = hint,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(bottom = 6.dp)
        )
        // With no frame, the chips, grid and legend are all left out.
        if (frame == null) {
            Text(
                "本界面无可交互控件且未采集内容文本，重扫后可见。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                filterChip("类型", showMode.value == SettingsCategory.TYPE) { showMode.value = SettingsCategory.TYPE }
                filterChip("变量", showMode.value == SettingsCategory.VARIABLE) { showMode.value = SettingsCategory.VARIABLE }
                filterChip("语义", showMode.value == SettingsCategory.SEMANTIC) { showMode.value = SettingsCategory.SEMANTIC }
            }
            Spacer(Modifier.height(6.dp))
            // Width over height of the frame, so 1080×2400 gives 0.45.
            val aspect = frame.width.toFloat() / frame.height.toFloat()
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The box is capped at 420dp tall and keeps the frame's proportions, so a tall
                // frame shrinks in width; at 0.45 and full height that is about 189dp wide.
                BoxWithConstraints(
                    modifier = Modifier.heightIn(max = 420.dp).aspectRatio(aspect).clipToBounds()
                        .background(MaterialTheme.colorScheme.surfaceContainerLowest, RectangleShape)
                        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(4.dp))
                ) { drawGrid(frame, resolvedById, showMode, selectedKey) }
            }
            Spacer(Modifier.height(4.dp))
            // A `when` used as a value must cover every SettingsCategory, so each mode has its own
            // legend.
            val legend = when (showMode.value) {
                SettingsCategory.TYPE -> "蓝=可点 · 紫=可滚动 · 深紫=可输入 · 灰框=内容文本 · 淡灰=记录时不可用"
                SettingsCategory.VARIABLE -> "蓝=变量 · 紫=常量 · 灰=未知 · 半透明=AI 推断（待差分证实）"
                SettingsCategory.SEMANTIC -> "显示控件作用/角色；没有语义标注的沿用原文字"
            }
            val frameTag = if (frame.screenSized) " · 画幅 ${frame.sourceWidth}×${frame.sourceHeight}"
                else " · 画幅按控件包围盒（旧资产，重扫后还原真实屏幕比例）"
            val hasContainer = frame.boxes.any { it.container }
            val containerTag = if (hasContainer) " · 容器只画边框不画文字" else ""
            // The skipped count is shown only when it is above zero.
            val skippedTag = if (frame.skipped > 0) " · ${frame.skipped} 个控件缺布局证据未画" else ""
            val truncTag = if (frame.truncated) " · 已按上限截断" else ""
            Text(
                text = "$legend$frameTag$containerTag$skippedTag$truncTag",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )

            // Selection keys have the form "TEXT|<targetId>" or "CONTROL|<targetId>".
            val chosen = frame.boxes.firstOrNull { !it.targetId.isBlank()
                && "${if (it.kind == "TEXT") "TEXT" else "CONTROL"}|${it.targetId}" == selectedKey.value }
            // Details appear only while the selected key still matches a box with a non-blank
            // targetId.
            if (chosen != null) {
                Spacer(Modifier.height(8.dp))
                // The resolved annotation is looked up with the same "TEXT|…" or "CONTROL|…" key
                // used for selection.
                drawSelectionDetails(chosen, resolvedById[selectedKey.value], onAction)
            }
        }
    }
}

@Composable
fun filterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(label, style = MaterialTheme.typography.labelSmall) })
}

/**
 * Null and any unrecognised source both show as "未记录".
 */
fun sourceLabel(source: String?): String = when (source) {
    "user" -> "我的标注"
    "ai_interpreted" -> "AI 推断"
    "observed" -> "观测证实"
    else -> "未记录"
}
