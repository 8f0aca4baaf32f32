package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.AnnotationResolver
import com.garroro.app.data.explore.ExploreBoundsParser
import com.garroro.app.data.explore.ExplorerScanGraphStore
import com.garroro.app.data.explore.SnapshotCodec
import app.crawl.ScreenStatus

/** 标注类型的中文名：常量 / 变量。 */
fun kindLabel(kind: String): String = when (kind) {
    "CONST" -> "常量"
    "VAR" -> "变量"
    else -> "未知"
}


/** 识别状态 / 同构实例数 / 动态区数 / 快照是否静默，拼成一行摘要。 */
fun buildStateSummary(sc: ExploreAssetsViewModel.ScreenRow): String {
    val bits = mutableListOf<String>()
    // valueOf throws on a name outside ScreenStatus; such strings fall back to NORMAL and so add
    // nothing to the summary.
    val kind = runCatching { ScreenStatus.valueOf(sc.screenKind) }
        .getOrDefault(ScreenStatus.NORMAL)
    if (kind != ScreenStatus.NORMAL) bits += kind.name
    if (sc.templateInstanceCount > 1) bits += "同构×${sc.templateInstanceCount}"
    if (sc.dynamicZones > 0) bits += "动态×${sc.dynamicZones}"
    if (!sc.snapshotStable) bits += "快照未静默"
    // Returns an empty string when the screen is NORMAL, has at most one instance, no dynamic
    // zones and a stable snapshot.
    return bits.joinToString(" · ")
}

/**
 * 把 slot: 形式的目标 id 翻成人话；非槽位或格式不符时原样返回。
 * 只取控件短名、第几个槽位和点/长按能力。
 */
fun describeSlotTarget(targetId: String): String {
    val slotPair = if (targetId.startsWith("slot:")) {
        val body = targetId.removePrefix("slot:")
        val bar = body.indexOf('|')
        // Both halves must be non-empty, so "slot:|x" or "slot:a|" is returned unchanged. The part
        // before the first bar is never used in the text.
        if (bar > 0 && bar < body.length - 1) body.substring(0, bar) to body.substring(bar + 1) else null
    } else {
        null
    }
    if (slotPair == null) return targetId
    // Fields after the first bar: 0 is the control id, 2 the capability letters, 3 the zero-based
    // slot. For example "slot:s|android.widget.Button|x|lc|2" gives "Button · 第 3 个可点/可长按槽位".
    val parts = slotPair.second.split('|')
    // Keeps only the last dotted segment, capped at 24 chars. A blank or missing id shows as "控件".
    val cid = parts.getOrNull(0)?.takeIf { it.isNotBlank() }?.substringAfterLast('.')?.take(24) ?: "控件"
    val caps = parts.getOrNull(2) ?: ""
    // A missing or non-numeric slot counts as 0 and is shown as the first slot.
    val slot = (parts.getOrNull(3)?.toIntOrNull() ?: 0)
    // Anything without 'l' reads as tappable, even when 'c' is absent.
    val capDesc = when {
        caps.contains('l') && caps.contains('c') -> "可点/可长按"
        caps.contains('l') -> "可长按"
        else -> "可点"
    }
    return "$cid · 第 ${slot + 1} 个${capDesc}槽位"
}

@Composable
fun kindColor(box: ExploreBoundsParser.Box) = when {
    // Checked first so a disabled box greys out whatever its kind. A null enabled is not treated
    // as disabled.
    box.enabled == false -> MaterialTheme.colorScheme.outline
    box.kind == "TAP" -> MaterialTheme.colorScheme.primary
    box.kind == "SCROLL" -> MaterialTheme.colorScheme.secondary
    box.kind == "TEXT" -> MaterialTheme.colorScheme.onSurfaceVariant
    box.kind == "INPUT" -> MaterialTheme.colorScheme.tertiary
    else -> MaterialTheme.colorScheme.outlineVariant
}

/** 节点 kinds 翻译——不抬 androidx 常量，只用属性。 */
fun describeNodeKinds(node: SnapshotCodec.Node2): String {
    val sb = StringBuilder()
    if (node.isClickable()) sb.append("可点击 ")
    if (node.isScrollable()) sb.append("可滚动 ")
    if (node.isEditable()) sb.append("输入框 ")
    if (node.isPlain()) sb.append("容器")
    // Only reached when no flag matched. Otherwise the result may keep a trailing space.
    if (sb.isBlank()) sb.append("节点")
    return sb.toString()
}

/**
 * 选中控件的详情面板：显示当前标注与来源、作用、AI 建议，
 * 并给出标为常量 / 变量与清除标注的操作。
 */
@Composable
fun drawSelectionDetails(
    box: ExploreBoundsParser.Box,
    resolved: AnnotationResolver.Resolved?,
    onAction: (designation: String, kind: String, label: String) -> Unit,
) {
    // Every kind other than TEXT is reported to onAction as CONTROL.
    val kind = if (box.kind == "TEXT") "TEXT" else "CONTROL"
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            Text(
                "选中：${box.label}",
                fontWeight = U0.l_2.u,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
            Spacer(Modifier.height(2.dp))
            val cur = when {
                resolved == null -> "当前：未标注（可手动指定）"
                else -> "当前：${kindLabel(resolved.designation)} · ${sourceLabel(resolved.source)}"
            }
            Text(
                cur,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            // 作用说明非空时才显示。
            val role = resolved?.role
            if (!role.isNullOrBlank()) {
                Text(
                    "作用：$role",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // AI 建议与当前标注不同时才明示推测。
            val ai = resolved?.aiDesignation
            // An AI hint is never shown for an unannotated box.
            if (resolved != null && ai != null && ai != resolved.designation) {
                Text(
                    "AI 建议「${kindLabel(ai)}」（推测），与你不同；以你的标注为准。",
                    color = MaterialTheme.colorScheme.tertiary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            Spacer(Modifier.height(4.dp))
            // 操作行总会出现；「清除标注」仅在这项是用户标注时可点。
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // With no resolution neither chip is selected.
                FilterChip(
                    selected = resolved?.designation == "CONST",
                    onClick = { onAction("CONST", kind, box.label) },
                    label = AssetLambdas.constantOptionLambda,
                )
                FilterChip(
                    selected = resolved?.designation == "VAR",
                    onClick = { onAction("VAR", kind, box.label) },
                    label = AssetLambdas.variableOptionLambda,
                )
                // Sends a blank designation along with the same kind and label.
                TextButton(
                    onClick = { onAction("", kind, box.label) },
                    enabled = resolved?.source == "user",
                    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
                    content = AssetLambdas.clearAnnotationsOptionLambda,
                )
            }
        }
    }
}

/** 卡片下的界面列表。 */
@Composable
fun renderItemList(
    c: ExploreAssetsViewModel.CardRow,
    screens: List<ExploreAssetsViewModel.ScreenRow>,
    onOpenScreen: (String) -> Unit,
    loadScreen: (String, String) -> Unit,
    onCalibrate: () -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
    ) {
        deviceListLazyContent(screens, onCalibrate, c, loadScreen, onOpenScreen)
    }
}

/** 本次扫描的路径图；没有与当前包匹配且非空的图时显示空态提示。 */
@Composable
fun renderScanPanel(
    state: ExploreAssetsViewModel.UiState,
    cachedScan: ExplorerScanGraphStore.Graph?,
    onOpenScreen: (signature: String) -> Unit,
) {
    val app = state.loadedPackage
    // The null check stops a graph without a package from matching when no package is loaded. A
    // graph with no nodes counts as absent.
    val scan = cachedScan?.takeIf { it.appPackage != null && it.appPackage == app && it.nodes.isNotEmpty() }
    if (scan == null) {
        Box(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "还没有本次扫描的路径图。\n扫描后这里会实时生长；已经入库的界面在「界面资产」页。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    } else {
        renderScanStatus(scan, app, onOpenScreen)
    }
}
