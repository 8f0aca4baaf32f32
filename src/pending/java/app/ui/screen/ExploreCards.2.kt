package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.explore.ScanStopReasons
import app.prefs.ScanGraphSettings
import app.ui.screen.ExploreAssetsViewModel.CardRow
import app.ui.screen.ExploreAssetsViewModel.ScreenDetail
import com.garroro.app.data.explore.AnnotationResolver
import com.garroro.app.data.explore.ControlGroups
import com.garroro.app.data.explore.ExplorerReasonFormatter
import com.garroro.app.data.explore.ExplorerScanGraphStore
import com.garroro.app.data.explore.SemanticExplorer

@Composable
fun ScanProgressPanel(
    state: ExplorerScanGraphStore.ScanProgress,
    currentScreenKey: String?,
    onOpenScreen: (String) -> Unit,
) {
    // Collecting the setting as state makes the panel recompose when the highlight preference
    // changes.
    val highlightEnabled = ScanGraphSettings.highlightEnabled.collectAsState().value
    Column(Modifier.fillMaxSize().padding(12.dp)) {
        val running = state.running
        Text(
            if (running) "正在扫描 · 图谱实时生长" else "扫描路径图",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(8.dp))
        // The graph is only clickable once the scan has stopped and a screen is known.
        ScanPathGraph(
            state,
            Modifier.fillMaxWidth().weight(1f).clip(RoundedCornerShape(8.dp)),
            if (!running && currentScreenKey != null && !currentScreenKey.isBlank()) {
                { onOpenScreen(currentScreenKey) }
            } else {
                null
            },
            highlightEnabled,
        )
        Spacer(Modifier.height(8.dp))
        val capabilities = state.capabilities
        // Shows at most three capabilities and appends the total when there are more; five
        // capabilities give "a · b · c 等 5 类".
        val capabilityText = if (capabilities.isEmpty()) {
            "能力识别中…"
        } else {
            "识别能力：" + capabilities.take(3).joinToString(" · ") +
                (if (capabilities.size > 3) " 等 ${capabilities.size} 类" else "")
        }
        val builder = StringBuilder()
        builder.append("AI 判断 ${state.aiJudgements} 次")
        val unresolved = state.unresolvedJudgements
        // The unresolved part appears only when there are unresolved judgements; if summarize
        // returns null, the parenthesis closes after the count alone.
        if (unresolved > 0) {
            builder.append("（$unresolved 次未解读")
            val reasons = ExplorerReasonFormatter.summarize(3, state.unresolvedReasons)
            if (reasons != null) {
                builder.append("：$reasons")
            }
            builder.append("）")
        }
        val brainToday = state.brainJudgementsToday
        val brainLimit = state.brainJudgementLimit
        // Shown when either value is nonzero, so a zero limit with some judgements reads as "2/0".
        if (brainLimit > 0 || brainToday > 0) {
            builder.append(" · 今日脑判断 $brainToday/$brainLimit")
        }
        if (state.variableCount > 0 || state.constantCount > 0) {
            builder.append(" · 标注 ${state.variableCount} 变量/${state.constantCount} 常量")
        }
        val safetySkips = state.safetySkips
        if (safetySkips > 0) {
            builder.append(" · 安全跳过 $safetySkips")
        }
        // The thinking marker is only added while the scan is running.
        if (running && state.thinking) {
            builder.append(" · 思考中…")
        }
        val statsText = builder.toString()
        val steps = state.steps
        val summary = if (running) {
            val maxSteps = state.maxSteps
            // A maxSteps of Int.MAX_VALUE means there is no cap, so only the current step is
            // shown; otherwise 12 of 40 reads "第 12/40 步".
            val stepText = if (maxSteps >= Int.MAX_VALUE) "第 $steps 步（无硬上限）" else "第 $steps/$maxSteps 步"
            "$stepText · 边界界面 ${state.boundaryScreenCount} 个 · $statsText · $capabilityText"
        } else {
            val finished = StringBuilder()
            finished.append("已走 $steps 步 · 边界界面 ${state.boundaryScreenCount} 个 · $statsText · $capabilityText")
            // The stop reason is only appended when the label lookup returns non-null.
            val stopReason = ScanStopReasons.label(state.stopReason)
            if (stopReason != null) {
                finished.append(" · 停止：$stopReason")
            }
            finished.toString()
        }
        Text(
            summary,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
fun ScanScreen(
    detail: ScreenDetail?,
    isLoadingDetail: Boolean,
    padding: PaddingValues,
    onBack: () -> Unit,
    currentSemantics: SemanticExplorer.SemanticUiState?,
    onOpenApp: () -> Unit,
    onOpenControl: (String, String, String) -> Unit,
    onProbe: (String) -> Unit,
) {
    // With no detail, show a loading or not-found message instead of the list and stop here.
    if (detail == null) {
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            Text(
                if (isLoadingDetail) "加载中…" else "界面不存在或已删除。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        return
    }
    val annotations = detail.annotations
    // Resolution reruns only when the annotations list changes, not on every recomposition.
    val annotationsByPath = remember(annotations) {
        AnnotationResolver.resolve(
            annotations.map {
                AnnotationResolver.Annotation(it.id, it.path, it.resourceId, it.text, it.kind, it.value, it.note)
            },
        )
    }
    val screen = detail.screen
    val expanded = remember(screen.id) { mutableStateOf(false) }
    // Annotations without a path are dropped and each path yields one group. Resolved groups sort
    // first because false orders before true, then groups sort by path.
    val groups = remember(annotationsByPath) {
        annotations.asSequence()
            .filter { it.path != null }
            .map { it.path.orEmpty() }
            .distinct()
            .map { path -> ControlGroups.Group(detail.screen.id, path, annotationsByPath[path]) }
            .sortedWith(compareBy({ it.resolved == null }, { it.path }))
            .toList()
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(12.dp),
    ) {
        // The screen card always comes first under a stable key, and the semantics card is added
        // only when semantics are present.
        item(key = "screen") {
            ExploreCardRow(screen, onProbe)
        }
        if (currentSemantics != null) {
            item(key = "semantics") {
                SemanticStateCard(currentSemantics)
            }
        }
        items(groups) { group ->
            AnnotationGroupCard(group, annotationsByPath, onOpenControl)
        }
    }
}

@Composable
fun ExploreCardRow(
    card: CardRow,
    onOpen: (String) -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp)
            .clickable { onOpen(card.id) },
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    card.name,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // A missing description falls back to a fixed placeholder, so the row keeps its
                // height.
                Text(
                    card.description ?: "界面标识未记录",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
                val kindText = verbose(card)
                // The extra line is omitted when verbose returns an empty string.
                if (kindText.isNotEmpty()) {
                    Text(
                        kindText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            Spacer(Modifier.width(8.dp))
            Column(horizontalAlignment = Alignment.End) {
                tag(card.status, true)
                Spacer(Modifier.height(2.dp))
                md(card.role, true)
                Spacer(Modifier.height(2.dp))
                Text(
                    "${card.usageCount} 控件",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
