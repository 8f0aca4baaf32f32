/*
 * Compose UI for browsing explored app assets: a searchable list of cards, screens and scripts,
 * one screen's annotation detail, the live scan path-graph panel, a node skeleton view, a
 * structure snapshot view and per-control cards. Data comes in as ExploreAssetsViewModel rows,
 * explorer graph and snapshot objects, and resolved annotations. The composables turn these into
 * text and report what the user does through callbacks such as onAction, onOpenScreen and onVote.
 * Small pure helpers (kindLabel, sourceLabel, buildStateSummary, describeSlotTarget,
 * describeNodeKinds) map stored codes to the Chinese labels the cards show, and unknown codes fall
 * into their fallback branches. Local UI state lives in remember: the selected node or box,
 * expanded flags and the script waiting for confirmation.
 */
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import app.explore.ScanStopReasons
import app.prefs.ScanGraphSettings
import app.ui.screen.ExploreAssetsViewModel.CardRow
import app.ui.screen.ExploreAssetsViewModel.ScreenDetail
import com.garroro.app.data.explore.ControlGroups
import com.garroro.app.data.explore.ExploreQueryMatcher
import com.garroro.app.data.explore.ExplorerReasonFormatter
import com.garroro.app.data.explore.SemanticExplorer
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import com.garroro.app.data.explore.AnnotationResolver.Resolved
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import com.garroro.app.data.explore.ExplorePaths
import app.ui.screen.ExploreAssetsViewModel.ScriptRow
import app.ui.screen.ExploreAssetsViewModel.UiState
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.ui.graphics.Color
/** 标注类型的中文名：常量 / 变量。 */
fun kindLabel(kind: String): String = when (kind) {
    "CONST" -> "常量"
    "VAR" -> "变量"
    else -> "未知"
}


/** 识别状态 / 同构实例数 / 动态区数 / 快照是否静默，拼成一行摘要。 */
fun buildStateSummary(sc: ExploreAssetsViewModel.ScreenRow): String {
    // Bits are added in a fixed order: kind, then instance count, dynamic zones, then stability.
    // With NORMAL, 3 instances, 0 zones and an unstable snapshot, the result is "同构×3 · 快照未静默".
    // When nothing applies it returns an empty string, and the caller uses that to hide the line.
    val bits = mutableListOf<String>()
    // ScreenStatus.valueOf throws for a name it does not know. runCatching maps that case to
    // NORMAL, so an unknown or empty screenKind adds no bit instead of crashing the card.
    val kind = runCatching { ScreenStatus.valueOf(sc.screenKind) }
        .getOrDefault(ScreenStatus.NORMAL)
    if (kind != ScreenStatus.NORMAL) bits += kind.name
    // A count of 1 is the screen itself, so only counts above one are worth showing.
    if (sc.templateInstanceCount > 1) bits += "同构×${sc.templateInstanceCount}"
    if (sc.dynamicZones > 0) bits += "动态×${sc.dynamicZones}"
    if (!sc.snapshotStable) bits += "快照未静默"
    return bits.joinToString(" · ")
}

/**
 * 把 slot: 形式的目标 id 翻成人话；非槽位或格式不符时原样返回。
 * 只取控件短名、第几个槽位和点/长按能力。
 */
fun describeSlotTarget(targetId: String): String {
    // The slot id is split at the first '|' after the "slot:" prefix. The check bar > 0 needs a
    // non-empty first segment, and bar < length - 1 needs text after it. So "slot:|x" or
    // "slot:abc|" yields null, and the id is returned unchanged.
    val slotPair = if (targetId.startsWith("slot:")) {
        val body = targetId.removePrefix("slot:")
        val bar = body.indexOf('|')
        if (bar > 0 && bar < body.length - 1) body.substring(0, bar) to body.substring(bar + 1) else null
    } else {
        null
    }
    if (slotPair == null) return targetId
    // Worked example: "slot:abc|com.x.Button|foo|lc|2" gives the fields [com.x.Button, foo, lc,
    // 2]. That produces cid "Button", caps "lc" and slot 2, which renders as "Button · 第 3
    // 个可点/可长按槽位".
    val parts = slotPair.second.split('|')
    // The fallback "控件" covers a missing or blank first field. Only the part after the last dot is
    // kept, cut to 24 characters, so long qualified class names stay short.
    val cid = parts.getOrNull(0)?.takeIf { it.isNotBlank() }?.substringAfterLast('.')?.take(24) ?: "控件"
    val caps = parts.getOrNull(2) ?: ""
    // A missing or non-numeric slot becomes 0. The text adds one, so it reads as the first slot.
    val slot = (parts.getOrNull(3)?.toIntOrNull() ?: 0)
    // Only 'l' and 'c' are looked at in caps. Any caps without 'l' falls into the default "可点",
    // including an empty string.
    val capDesc = when {
        caps.contains('l') && caps.contains('c') -> "可点/可长按"
        caps.contains('l') -> "可长按"
        else -> "可点"
    }
    return "$cid · 第 ${slot + 1} 个${capDesc}槽位"
}

/**
 * The order of the branches matters. An explicit enabled == false wins over every kind, so a
 * disabled TAP box is drawn in outline colour, not primary. Kinds other than the four listed get
 * outlineVariant.
 */
@Composable
fun kindColor(box: ExploreBoundsParser.Box) = when {
    box.enabled == false -> MaterialTheme.colorScheme.outline
    box.kind == "TAP" -> MaterialTheme.colorScheme.primary
    box.kind == "SCROLL" -> MaterialTheme.colorScheme.secondary
    box.kind == "TEXT" -> MaterialTheme.colorScheme.onSurfaceVariant
    box.kind == "INPUT" -> MaterialTheme.colorScheme.tertiary
    else -> MaterialTheme.colorScheme.outlineVariant
}

/** 节点 kinds 翻译——不抬 androidx 常量，只用属性。 */
fun describeNodeKinds(node: SnapshotCodec.Node): String {
    // Flags are appended in order, each with a trailing space, so a clickable scrollable node
    // gives "可点击 可滚动 ". Only when no flag is set does the builder stay blank and get "节点".
    val sb = StringBuilder()
    if (node.clickable) sb.append("可点击 ")
    if (node.scrollable) sb.append("可滚动 ")
    if (node.editable) sb.append("输入框 ")
    if (node.isPlain) sb.append("容器")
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
    // This kind, together with box.label, is what onAction receives. The split TEXT versus CONTROL
    // matches the key prefix renderSnapshot uses for selection.
    val kind = if (box.kind == "TEXT") "TEXT" else "CONTROL"
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            Text(
                "选中：${box.label}",
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
            Spacer(Modifier.height(2.dp))
            // When resolved is null there is no designation or source to show, so the line invites
            // manual tagging.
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
                // Each chip shows as selected from the resolved designation and sends that
                // designation through onAction. Tapping the chip that is already selected sends
                // the same designation again; it does not untoggle.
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
                // An empty designation string is the clear request. The button is enabled only
                // when the resolved source is exactly "user", so AI-inferred or observed
                // designations cannot be cleared here.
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
        // DeviceListLazyContent returns a LazyListScope builder. It is invoked on this
        // LazyColumn's scope, so the rows it adds become the list items.
        DeviceListLazyContent(screens, onCalibrate, c, loadScreen, onOpenScreen)(this)
    }
}

/** 本次扫描的路径图；没有与当前包匹配且非空的图时显示空态提示。 */
@Composable
fun renderScanPanel(
    state: ExploreAssetsViewModel.UiState,
    cachedScan: ExplorerScanGraphStore.Graph?,
    onOpenScreen: (signature: String) -> Unit,
) {
    // The graph is shown only when its appPackage is non-null, equals the loaded package, and has
    // at least one node. With no package loaded the comparison fails, so the empty-state text
    // shows. A graph left over from a different app is never drawn here.
    val app = state.loadedPackage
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
        // The loaded package name is passed as the panel's currentScreenKey. The finished graph's
        // tap handler therefore calls onOpenScreen with that value.
        ScanProgressPanel(scan, app, onOpenScreen)
    }
}

@Composable
fun ScanProgressPanel(
    state: ExplorerScanGraphStore.Graph,
    currentScreenKey: String?,
    onOpenScreen: (String) -> Unit,
) {
    // Reading the setting through collectAsState recomposes the panel whenever the highlight
    // preference changes, so the graph redraws without reopening the screen.
    val highlightEnabled = ScanGraphSettings.highlightEnabled.collectAsState().value
    Column(Modifier.fillMaxSize().padding(12.dp)) {
        val running = state.active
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
        // At most three capability names are listed. With five names a, b, c, d, e the text is
        // "识别能力：a · b · c 等 5 类", and with three or fewer there is no count suffix.
        val capabilities = state.capabilities
        val capabilityText = if (capabilities.isEmpty()) {
            "能力识别中…"
        } else {
            "识别能力：" + capabilities.take(3).joinToString(" · ") +
                (if (capabilities.size > 3) " 等 ${capabilities.size} 类" else "")
        }
        val builder = StringBuilder()
        builder.append("AI 判断 ${state.llmCalls} 次")
        // The parenthesised degraded part appears only when llmDegraded is positive. The top-three
        // reason text is added inside it only when the formatter returns non-null, so the result
        // is "（2 次未解读）" or "（2 次未解读：…）".
        val unresolved = state.llmDegraded
        if (unresolved > 0) {
            builder.append("（$unresolved 次未解读")
            val reasons = ExplorerReasonFormatter.formatTopReasons(3, state.llmDegradedReasons)
            if (reasons != null) {
                builder.append("：$reasons")
            }
            builder.append("）")
        }
        val brainToday = state.driverCallsToday
        val brainLimit = state.driverDailyLimit
        // The daily-judgement counter shows if either number is positive, so a run with calls but
        // no configured limit still shows, for example "2/0".
        if (brainLimit > 0 || brainToday > 0) {
            builder.append(" · 今日脑判断 $brainToday/$brainLimit")
        }
        if (state.totalVarCount() > 0 || state.totalConstCount() > 0) {
            builder.append(" · 标注 ${state.totalVarCount()} 变量/${state.totalConstCount()} 常量")
        }
        val safetySkips = state.blockedRisk
        if (safetySkips > 0) {
            builder.append(" · 安全跳过 $safetySkips")
        }
        // The thinking marker is shown only while the scan is still running, so a stale thinking
        // flag on a stopped graph stays hidden.
        if (running && state.thinking) {
            builder.append(" · 思考中…")
        }
        val statsText = builder.toString()
        val steps = state.steps
        // A running scan shows the step position against maxSteps. A stopped scan shows the steps
        // taken, plus a stop reason when ScanStopReasons.label returns non-null. Both versions
        // share the same statsText and capability text.
        val summary = if (running) {
            val maxSteps = state.maxSteps
            // A maxSteps of Int.MAX_VALUE or more means no hard limit, so "/max" is dropped.
            // Otherwise step 12 of 50 reads "第 12/50 步".
            val stepText = if (maxSteps >= Int.MAX_VALUE) "第 $steps 步（无硬上限）" else "第 $steps/$maxSteps 步"
            "$stepText · 边界界面 ${state.countPendingNodes()} 个 · $statsText · $capabilityText"
        } else {
            val finished = StringBuilder()
            finished.append("已走 $steps 步 · 边界界面 ${state.countPendingNodes()} 个 · $statsText · $capabilityText")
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
    // A null detail has two possible meanings. isLoadingDetail tells "still loading" apart from
    // "missing or deleted", and nothing else is composed in either case.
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
    // Recomputed only when the annotations list changes. The result maps a "targetType|targetId"
    // path to the resolved annotation for that target, built from all annotation sources.
    val annotationsByPath = remember(annotations) {
        AnnotationResolver.resolveAnnotations(
            annotations.map {
                AnnotationResolver.AnnotationInput(it.targetType, it.targetId, it.source, it.designation, it.role, it.confidence, it.evidence)
            },
        )
    }
    val screen = detail.screen
    val expanded = remember(screen.id) { mutableStateOf(false) }
    // Each target with a non-blank id becomes one group keyed by "type|id", with duplicates
    // removed. Sorting by resolved == null puts resolved groups first (false sorts before true),
    // then by path text.
    val groups = remember(annotationsByPath) {
        annotations.asSequence()
            .filter { it.targetId.isNotBlank() }
            .map { "${it.targetType}|${it.targetId}" }
            .distinct()
            .map { path -> ControlGroups.Group(detail.screen.id, path, annotationsByPath[path]) }
            .sortedWith(compareBy({ it.resolved == null }, { it.path }))
            .toList()
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(12.dp),
    ) {
        item(key = "screen") {
            ExploreCardRow(screen, onProbe)
        }
        if (currentSemantics != null) {
            item(key = "semantics") {
                ReadingSummary(currentSemantics)
            }
        }
        // Groups without a resolved annotation render nothing. The row's targetId is the path
        // after the first '|', and band is passed as null, so no band label appears on these
        // cards.
        items(groups) { group ->
            group.resolved?.let { ReviewResultCard(SlotAnnotationRowData(group.path.substringAfter('|'), it, null), onOpenControl) }
        }
    }
}

@Composable
fun ExploreCardRow(
    card: ExploreAssetsViewModel.ScreenRow,
    onOpen: (String) -> Unit,
) {
    // Tapping anywhere on the card sends the screen id to onOpen. ScanScreen wires this to
    // onProbe.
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
                    card.title,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // A null description is shown as "界面标识未记录" so the second line never disappears.
                Text(
                    card.description ?: "界面标识未记录",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
                // The state summary line is added only when buildStateSummary returned text, which
                // keeps NORMAL, stable, single-instance screens at two lines.
                val kindText = buildStateSummary(card)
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
                renderVerificationStatus(card.status, true)
                Spacer(Modifier.height(2.dp))
                StatusLabel(card.semanticBadge, true)
                Spacer(Modifier.height(2.dp))
                Text(
                    "${card.controlCount} 控件",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/** Compact cached-script row; the whole card is clickable. */
@Composable
fun CacheEntryCard(
    row: ExploreAssetsViewModel.ScriptRow,
    onClick: () -> Unit,
) {
    val tokens = MaterialTheme.colorScheme
    // clip is applied before clickable so the press ripple follows the 8dp rounded corners rather
    // than the rectangle.
    Surface(
        modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 6.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = tokens.surfaceContainerLowest,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
        ) {
            Text(
                row.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(3.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                renderVerificationStatus(row.status, true)
                Spacer(Modifier.width(4.dp))
                // A use count of zero is labelled "快照" instead of "用过 0 次".
                Text(
                    if (row.useCount > 0) "用过 ${row.useCount} 次" else "快照",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/** Primary-coloured title text with the given top padding. */
@Composable
fun PaddedText(text: String, topPadding: Float) {
    // topPadding is a plain Float turned into dp here. Callers pass 16f, and the bottom padding is
    // fixed at 6dp.
    Text(
        text,
        modifier = Modifier.padding(top = topPadding.dp, bottom = 6.dp),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleSmall,
    )
}

/** Interpretation status chip; with [back] set, only queued or in-progress states are shown. */
@Composable
fun StatusLabel(
    status: String,
    compact: Boolean = false,
    back: Boolean = false,
) {
    // With back set, only "QUEUED" and "INTERPRETING" produce a chip. Every other status returns
    // before anything is drawn.
    if (back && status != "QUEUED" && status != "INTERPRETING") {
        return
    }
    // "INTERPRETED", "INTERPRETING" and "QUEUED" get their own label and colours. Any other value,
    // including an empty string, is shown as "未解读" in the same neutral colours as "QUEUED".
    val (label, bg, fg) = when (status) {
        "INTERPRETED" -> Triple(
            "已解读",
            MaterialTheme.colorScheme.tertiaryContainer,
            MaterialTheme.colorScheme.onTertiaryContainer,
        )
        "INTERPRETING" -> Triple(
            "解读中",
            MaterialTheme.colorScheme.secondaryContainer,
            MaterialTheme.colorScheme.onSecondaryContainer,
        )
        "QUEUED" -> Triple(
            "待解读",
            MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.onSurfaceVariant,
        )
        else -> Triple(
            "未解读",
            MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    Surface(
        shape = RoundedCornerShape(6.dp),
        color = bg,
    ) {
        Text(
            label,
            modifier = Modifier.padding(
                horizontal = if (compact) 5.dp else 8.dp,
                vertical = if (compact) 1.dp else 3.dp,
            ),
            color = fg,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
fun InterpretStatusPanel(
    status: String,
    uiState: SemanticExplorer.SemanticUiState,
    onInterpret: () -> Unit,
) {
    // Only statuses other than "INTERPRETING" and "QUEUED" get a button. For those two states the
    // panel is text only, so a second request cannot be started from here.
    when (status) {
        "INTERPRETING" -> {
            Text(
                "语义解读进行中…",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        "QUEUED" -> {
            val rem = uiState.remainingToday
            Text(
                "已排队，等待解读（今日剩余 $rem 次）",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        else -> {
            // When remainingToday is zero or negative the button is disabled and the quota message
            // is added below it. The button label still switches between re-interpret and
            // interpret based on "INTERPRETED".
            val exhausted = uiState.remainingToday <= 0
            Column {
                TextButton(
                    onClick = onInterpret,
                    enabled = !exhausted,
                    contentPadding = PaddingValues(
                        horizontal = 0.dp,
                        vertical = 2.dp,
                    ),
                ) {
                    Text(
                        if (status == "INTERPRETED") "重新解读这个界面" else "智能解读这个界面",
                    )
                }
                if (exhausted) {
                    Text(
                        "今日解读额度已用完，明天自动恢复。",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}

@Composable
fun ReadingSummary(
    uiState: SemanticExplorer.SemanticUiState,
) {
    // Nothing is drawn when screenKey is null or blank, even if the usage counters are set.
    val rec = uiState.screenKey ?: return
    if (rec.isBlank()) {
        return
    }
    val remaining = uiState.remainingToday
    val used = uiState.usedToday
    // The daily total is derived from the remaining and used counts rather than read from a limit.
    // With used 3 and remaining 7 the text is "智能解读 今日 3/10".
    val daily = remaining + used
    val sb = StringBuilder().apply {
        append("智能解读 今日 $used/$daily")
        // Coverage is treated as a fraction and truncated: 0.456 becomes 45%, not 46%.
        uiState.coverage?.let { cov ->
            append(" · 已解读覆盖 ${(cov.toDouble() * 100).toInt()}%")
        }
        // Known skip codes map to fixed Chinese reasons. An unknown code is appended as its raw
        // text.
        uiState.skipReason?.let { skip ->
            val reason = when (skip) {
                "no_key" -> "未配置 AI Key"
                "daily_budget" -> "今日额度已用完"
                "scan_budget" -> "本次扫描额度已用完"
                "parse_failure" -> "上次解读结果不可用"
                "llm_failure" -> "上次解读失败"
                else -> skip
            }
            append(" · $reason")
        }
    }.toString()
    Text(
        sb,
        modifier = Modifier.padding(
            start = 12.dp,
            end = 6.dp,
            bottom = 6.dp,
        ),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.labelSmall,
    )
}

/**
 * 节点骨架视图：按扫描时采集的完整层级绘制节点边框。
 * 点击节点显示类型、层级与坐标，不截屏。
 */
@Composable
fun LayoutPanel(snapshot: SnapshotCodec.Snapshot) {
    // The selection is keyed on the snapshot, so it resets to none whenever a different snapshot
    // is shown. It stores a node's index field, not its position in the list, which is why the
    // lookup below searches by index.
    var selectedIndex by remember(snapshot) { mutableStateOf<Int?>(null) }
    val selectedNode = selectedIndex?.let { idx ->
        snapshot.nodes.firstOrNull { it.index == idx }
    }

    // A stored width or height of zero or less falls back to the furthest node edge. With no nodes
    // it becomes 0, which sends the layout to the "no size" message instead of dividing by zero.
    val screenWidth = snapshot.screenWidth.takeIf { it > 0 } ?: snapshot.nodes.maxOfOrNull { it.right } ?: 0
    val screenHeight = snapshot.screenHeight.takeIf { it > 0 } ?: snapshot.nodes.maxOfOrNull { it.bottom } ?: 0

    val colors = MaterialTheme.colorScheme
    val density = LocalDensity.current

    Column {
        PaddedText(
            "界面骨架（${snapshot.nodes.size} 节点）",
            16f,
        )
        Text(
            text = "扫描时采集的完整层级（含容器）；框内数字=节点序号，不截屏。" +
                if (snapshot.truncated) "（超过上限，已截断）" else "",
            color = colors.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )

        Spacer(Modifier.height(6.dp))

        // Both sizes must be positive before the aspect ratio and the per-unit scale below are
        // computed. Both divide by them.
        if (screenWidth > 0 && screenHeight > 0) {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 420.dp)
                    .aspectRatio(screenWidth.toFloat() / screenHeight)
                    .clipToBounds()
                    .background(colors.surfaceDim)
                    .border(1.dp, colors.outlineVariant, RoundedCornerShape(4.dp))
            ) {
                // One snapshot unit maps to the smaller of the two per-axis scales, so the whole
                // skeleton fits. For a 1080×2400 snapshot in a 189dp×420dp box, both axes give
                // 0.175dp per unit.
                val cellPx = with(density) {
                    // 根据容器实际尺寸动态计算最适合的格子大小
                    val containerDp = minOf(maxWidth / screenWidth, maxHeight / screenHeight)
                    containerDp.toPx()
                }

                Canvas(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(snapshot, cellPx) {
                            // The tap offset in pixels is divided by cellPx to get snapshot
                            // coordinates, then clamped to the frame. Bounds are inclusive on all
                            // four sides, so a tap on a shared edge matches both nodes and the
                            // later one wins.
                            detectTapGestures { offset ->
                                val x = (offset.x / cellPx).coerceIn(0f, screenWidth.toFloat())
                                val y = (offset.y / cellPx).coerceIn(0f, screenHeight.toFloat())
                                // 取包含点击位置的最深层（最后采集）节点
                                selectedIndex = snapshot.nodes.lastOrNull { node ->
                                    x >= node.left && x <= node.right && y >= node.top && y <= node.bottom
                                }?.index
                            }
                        },
                    onDraw = {
                        val stroke = Stroke(width = 1.dp.toPx())
                        snapshot.nodes.forEach { node ->
                            val topLeft = Offset(node.left * cellPx, node.top * cellPx)
                            val size = Size(
                                (node.right - node.left) * cellPx,
                                (node.bottom - node.top) * cellPx,
                            )
                            // The translucent fill for the selected node is drawn before its
                            // outline, so the outline stays visible on top.
                            if (node.index == selectedIndex) {
                                drawRect(colors.primary.copy(alpha = 0.3f), topLeft, size)
                            }
                            // Plain containers are outlined in the outline colour, and any node
                            // with a clickable, scrollable or editable role in primary.
                            drawRect(
                                color = if (node.isPlain) colors.outline else colors.primary,
                                topLeft = topLeft,
                                size = size,
                                style = stroke,
                            )
                        }
                    }
                )
            }

            if (snapshot.truncated) {
                Text(
                    text = "骨架达到单屏上限，部分深层节点未收录。",
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }

            if (selectedNode != null) {
                Spacer(Modifier.height(6.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(6.dp),
                    color = colors.surfaceContainerHighest,
                ) {
                    Column(
                        modifier = Modifier.padding(10.dp),
                    ) {
                        // Node numbers are shown one-based (index 0 is "#1"). The same offset is
                        // used in the legend below, so the two always agree.
                        Text(
                            "#${selectedNode.index + 1} ${selectedNode.className.ifBlank { "未知节点" }}",
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            describeNodeKinds(selectedNode) + " · 第 ${selectedNode.depth} 层 · " +
                                "边框 ${selectedNode.left},${selectedNode.top}–${selectedNode.right},${selectedNode.bottom}",
                            color = colors.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }

            // The legend counts interactive nodes as those not flagged isPlain. Containers are the
            // rest of the snapshot's nodes.
            val interactive = snapshot.nodes.filter { !it.isPlain }
            if (interactive.isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
                Text(
                    "图例（可交互节点 ${interactive.size}；容器 ${snapshot.nodes.size - interactive.size}）",
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
                // At most 16 interactive nodes are listed. Tapping a row sets the same selection
                // that a tap on the canvas sets.
                interactive.take(16).forEach { node ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selectedIndex = node.index }
                            .padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            "#${node.index + 1}",
                            color = colors.primary,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            node.className.ifBlank { "未知节点" },
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.labelSmall,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            describeNodeKinds(node),
                            color = colors.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                // With 20 interactive nodes the overflow line reads "另有 4 个可交互节点".
                if (interactive.size > 16) {
                    Text(
                        "另有 ${interactive.size - 16} 个可交互节点，点图上框可查看。",
                        color = colors.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        } else {
            Text(
                "骨架缺少画幅尺寸，无法绘制。",
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewResultCard(row: SlotAnnotationRowData, onAction: (String, String, String) -> Unit) {
    val resolved = row.resolved
    // Designations other than CONST and VAR, such as the empty or unknown case, use the neutral
    // onSurfaceVariant colour.
    val kindColor = when (resolved.designation) {
        "CONST" -> MaterialTheme.colorScheme.tertiary
        "VAR" -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    Surface(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLow
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = kindLabel(resolved.designation),
                    color = kindColor,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = describeSlotTarget(row.targetId),
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = sourceLabel(resolved.source),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
                val band = row.band
                // Only the four known band codes get a label. A null or unknown band adds neither
                // the spacer nor the text.
                val bandLabel = when (band) {
                    "ANCHOR" -> "锚定"
                    "MODEL" -> "模型"
                    "HUMAN" -> "复审"
                    "ABSTAIN" -> "弃权"
                    else -> null
                }
                if (bandLabel != null) {
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = bandLabel,
                        color = MaterialTheme.colorScheme.tertiary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            // The AI hint appears only when an AI designation exists and differs from the current
            // one, matching the rule in drawSelectionDetails.
            if (resolved.aiDesignation != null && resolved.aiDesignation != resolved.designation) {
                Text(
                    text = "AI 建议「${kindLabel(resolved.aiDesignation)}」（推测），与你不同；以你的标注为准。",
                    color = MaterialTheme.colorScheme.tertiary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // These actions use a different callback shape than drawSelectionDetails: an
                // action code ("ANNOTATE_CONST", "ANNOTATE_VAR" or "CLEAR"), the targetId, and an
                // empty third argument.
                FilterChip(
                    selected = row.resolved.designation == "CONST",
                    onClick = { onAction("ANNOTATE_CONST", row.targetId, "") },
                    label = AssetLambdas.constantSimpleLambda
                )
                FilterChip(
                    selected = row.resolved.designation == "VAR",
                    onClick = { onAction("ANNOTATE_VAR", row.targetId, "") },
                    label = AssetLambdas.variableSimpleLambda
                )
                // Clear is enabled only for annotations whose source is "user", as in the
                // selection panel.
                Button(
                    onClick = { onAction("CLEAR", row.targetId, "") },
                    enabled = resolved.source == "user",
                    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
                    content = AssetLambdas.clearAnnotationsLambda
                )
            }
        }
    }
}

@Composable
fun ExpectedValueRow(step: ExploreAssetsViewModel.StepRow) {
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Text("·", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.width(6.dp))
        Column {
            Text(step.line, style = MaterialTheme.typography.bodySmall)
            // The "期望" line appears only when the step has an effect label.
            step.effectLabel?.let { Text("期望：$it", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall) }
        }
    }
}

@Composable
fun ObservationSummary(row: ExploreAssetsViewModel.TextRow, resolved: Resolved?) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        shape = RoundedCornerShape(6.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLow
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = row.text,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(Modifier.width(6.dp))
                // Text with no resolved annotation is tagged "未标注". Otherwise it gets designation
                // plus source, for example "变量 · AI 推断".
                val tag = if (resolved == null) {
                    "未标注"
                } else {
                    kindLabel(resolved.designation) + " · " + sourceLabel(resolved.source)
                }
                Text(
                    text = tag,
                    color = when (resolved?.designation) {
                        "CONST" -> MaterialTheme.colorScheme.secondary
                        "VAR" -> MaterialTheme.colorScheme.primary
                        else -> MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // The details line always starts with the observation count. Value changes, a
            // non-blank role and the inferred-evidence note are added only when present, so a text
            // seen 4 times with no changes reads "观测 4 次".
            val sb = StringBuilder()
            sb.append("观测 ${row.observations} 次")
            if (row.valueChanges > 0) sb.append(" · 值变化 ${row.valueChanges} 次")
            resolved?.role?.takeIf { it.isNotBlank() }?.let { sb.append(" · $it") }
            if (resolved?.evidence == "INFERRED") sb.append(" · AI 推断待证实")
            Text(
                text = sb.toString(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

@Composable
fun renderSnapshot(
    frame: ExploreBoundsParser.Frame?,
    resolvedById: Map<String, AnnotationResolver.Resolved>,
    onAction: (String, String, String) -> Unit
) {
    // Display mode and selected key are remembered without keys, so they keep their values when
    // the frame or annotations change within the same composition.
    val showMode = remember { mutableStateOf(SettingsCategory.TYPE) }
    val selectedKey = remember { mutableStateOf<String?>(null) }

    Column {
        PaddedText("结构快照", 16f)
        // screenSized decides the hint. A true value means the frame carries the real screen size;
        // otherwise the layout is scaled from the stored controls' own bounds.
        val hint = if (frame != null && frame.screenSized) "按采集时的真实屏幕画幅还原；不截屏、不补拍。"
            else "按已存控件的布局证据缩放渲染；不截屏、不补拍。"
        Text(
            text = hint,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(bottom = 6.dp)
        )
        // A null frame means there is nothing to draw, so the chips, the canvas and the selection
        // panel are all skipped.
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
            // The canvas keeps the frame's width-to-height ratio under a 420dp height cap.
            // drawGrid receives the mode and selection holders, and the selection below reads them
            // back.
            val aspect = frame.width.toFloat() / frame.height.toFloat()
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                BoxWithConstraints(
                    modifier = Modifier.heightIn(max = 420.dp).aspectRatio(aspect).clipToBounds()
                        .background(MaterialTheme.colorScheme.surfaceContainerLowest, RectangleShape)
                        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(4.dp))
                ) { drawGrid(frame, resolvedById, showMode, selectedKey) }
            }
            Spacer(Modifier.height(4.dp))
            // The legend follows the chosen mode. The when covers all three SettingsCategory
            // values used by the chips.
            val legend = when (showMode.value) {
                SettingsCategory.TYPE -> "蓝=可点 · 紫=可滚动 · 深紫=可输入 · 灰框=内容文本 · 淡灰=记录时不可用"
                SettingsCategory.VARIABLE -> "蓝=变量 · 紫=常量 · 灰=未知 · 半透明=AI 推断（待差分证实）"
                SettingsCategory.SEMANTIC -> "显示控件作用/角色；没有语义标注的沿用原文字"
            }
            // The tags are appended in a fixed order after the legend. Each one appears only when
            // its condition holds: containers present, skipped controls, or truncation.
            val frameTag = if (frame.screenSized) " · 画幅 ${frame.sourceWidth}×${frame.sourceHeight}"
                else " · 画幅按控件包围盒（旧资产，重扫后还原真实屏幕比例）"
            val hasContainer = frame.boxes.any { it.container }
            val containerTag = if (hasContainer) " · 容器只画边框不画文字" else ""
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
            // Only a box with a non-blank targetId can match, and its key must equal the selected
            // key exactly. The same key is then used to look up resolvedById, so that map is keyed
            // in the "TEXT|id" / "CONTROL|id" form.
            if (chosen != null) {
                Spacer(Modifier.height(8.dp))
                drawSelectionDetails(chosen, resolvedById[selectedKey.value], onAction)
            }
        }
    }
}

@Composable
fun filterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // A thin wrapper that renders the label in labelSmall, so the three mode chips look alike.
    FilterChip(selected = selected, onClick = onClick, label = { Text(label, style = MaterialTheme.typography.labelSmall) })
}

/**
 * A null source or any source other than the three known ones shows as "未记录".
 */
fun sourceLabel(source: String?): String = when (source) {
    "user" -> "我的标注"
    "ai_interpreted" -> "AI 推断"
    "observed" -> "观测证实"
    else -> "未记录"
}

@Composable
fun ExploreScreen(state: UiState, onSelectCard: (String) -> Unit, onBackToCards: () -> Unit, onOpenScreen: (String) -> Unit, onRate: (String, String) -> Unit, onPick: ((String) -> Unit)?, onDismiss: ((String) -> Unit)?, onBack: (() -> Unit)?, onAction: ((String) -> Unit)?) {
    // When the selected id matches a card, only that card's screen list is drawn, and the function
    // returns before the search, list and dialog state below is set up. The card's screens are
    // looked up by its arriveSeqId, not its id.
    val selectedCard = state.cards.firstOrNull { it.id == state.selectedCardId }
    if (selectedCard != null) {
        renderItemList(selectedCard, state.screensByCardId[selectedCard.arriveSeqId] ?: emptyList(), onOpenScreen, onRate, onBackToCards)
        return
    }
    // Holds the script the user tapped, waiting for confirmation. A non-null value shows the
    // dialog at the end of this function.
    val pending = remember { mutableStateOf<ScriptRow?>(null) }
    // Runs again whenever deletedScreenId changes. A non-null id triggers onBack, if one was
    // given.
    LaunchedEffect(state.deletedScreenId) {
        if (state.deletedScreenId != null) onBack?.invoke()
    }
    // Screens from all cards and orphan screens are merged and deduplicated by id. When the same
    // id appears twice, the first copy is kept, so card screens win over orphans.
    val allScreens = remember(state.screensByCardId, state.orphanScreens) {
        (state.screensByCardId.values.flatten() + state.orphanScreens).distinctBy { it.id }
    }
    val query = state.searchQuery.trim()
    val hasQuery = query.isNotEmpty()
    // Screens without an activity are left out of this index. They can still match by id or by
    // their own title.
    val screensByActivity = remember(allScreens) {
        allScreens.filter { it.activity != null }.groupBy { it.activity!! }
    }
    // A screen matches through the control-search ids, its own title, or the title of any screen
    // with the same activity. One matching title therefore pulls in every screen of that activity.
    val matchingScreenIds = remember(query, allScreens, screensByActivity, state.searchControlScreenIds) {
        if (query.isEmpty()) emptySet() else allScreens.asSequence().filter { screen ->
            screen.id in state.searchControlScreenIds ||
                screen.title.contains(query, ignoreCase = true) ||
                screen.activity?.let { screensByActivity[it] }.orEmpty().any { it.title.contains(query, ignoreCase = true) }
        }.map { it.id }.toSet()
    }
    // A card stays when it matches on its own text or owns at least one matching screen.
    val cardsShown = remember(query, state.cards, matchingScreenIds, state.screensByCardId) {
        // With an empty query all cards are kept. Otherwise a card stays if matchSkill returns
        // non-null for its name or description, or if any of its screens is in the matching set.
        if (query.isEmpty()) state.cards else state.cards.filter { card ->
            ExploreQueryMatcher.matchSkill(card.name, card.description, query) != null ||
                (state.screensByCardId[card.arriveSeqId] ?: emptyList()).any { it.id in matchingScreenIds }
        }
    }
    val screensShown = remember(query, allScreens, matchingScreenIds) {
        if (query.isEmpty()) allScreens else allScreens.filter { it.id in matchingScreenIds }
    }
    val scriptsShown = remember(query, state.scripts) {
        if (query.isEmpty()) state.scripts else state.scripts.filter { ExploreQueryMatcher.matchScript(it.name, it.summary, query) != null }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // The spinner shows only while loading and there are neither cards nor screens yet. Once
        // data exists the list shows even during loading, unless error is set.
        if (state.loading && state.cards.isEmpty() && allScreens.isEmpty()) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
        else if (state.error != null) {
            Text(state.error, modifier = Modifier.align(Alignment.Center).padding(20.dp), color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        }
        else {
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp)) {
                items(cardsShown) { card -> ActionChip(card) { onSelectCard(card.id) } }
                // Matching screens are listed only when a query is active. Without one, screens
                // are reached through their cards.
                if (hasQuery) {
                    items(screensShown) { screen ->
                        Text(screen.title, modifier = Modifier.fillMaxWidth().clickable { onOpenScreen(screen.id) }.padding(8.dp))
                    }
                }
                items(scriptsShown) { script ->
                    Text(script.name, modifier = Modifier.fillMaxWidth().clickable { pending.value = script }.padding(8.dp))
                }
            }
        }
    }
    // Confirm clears the pending script and calls onPick with its id, and cancel clears it and
    // calls onDismiss. Dismissing outside the dialog only clears it, with no callback.
    pending.value?.let { script ->
        AlertDialog(
            onDismissRequest = { pending.value = null },
            confirmButton = { TextButton(onClick = { pending.value = null; onPick?.invoke(script.id) }) { Text("确定") } },
            dismissButton = { TextButton(onClick = { pending.value = null; onDismiss?.invoke(script.id) }) { Text("取消") } },
            title = { Text(script.name) },
            text = { Text(script.summary) },
        )
    }
}

@Composable
fun ResultHeader(r: ExplorePaths.Branch) {
    Surface(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp), shape = RoundedCornerShape(6.dp), color = MaterialTheme.colorScheme.surfaceContainerLow) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(if (r.title.isBlank()) "未命名路径" else r.title, modifier = Modifier.weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodySmall)
            Spacer(modifier = Modifier.width(8.dp))
            // Unknown statuses, including the empty one, show as "已保存 · 可试跑". FAILED and
            // FAILED_BUDGET share the same "这次没跑通" text.
            val status = when (r.status) { "VERIFIED"->"跑通过"; "FAILED_BUDGET"->"这次没跑通"; "PARTIAL"->"部分跑通"; "STALE"->"可能有变化 · 建议重扫"; "VERIFYING"->"试跑中"; "FAILED"->"这次没跑通"; else->"已保存 · 可试跑" }
            Text("${r.stepCount} 步 · $status", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
    }
}

@Composable
fun ActionChip(s: CardRow, onClick: () -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 2.dp).clip(RoundedCornerShape(8.dp)).clickable(onClick = onClick), shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surfaceContainerLow) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(s.name, style = MaterialTheme.typography.titleSmall)
        }
    }
}

// One control's card: name and verification status, its recorded facts, and a section that
// the button below them expands or collapses.
@Composable
fun renderDetailCard(control: ExploreAssetsViewModel.ControlRow) {
    val id = control.id
    // Keyed on the control id, so the expanded flag resets when the card is reused for another
    // control.
    val expanded = remember(id) { mutableStateOf(false) }
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)) {
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val name = control.role
                Text(name, Modifier.weight(1f, true), fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis, maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.width(8.dp))
                renderVerificationStatus(control.status, true)
            }
            Spacer(Modifier.height(6.dp))
            val purpose = control.purpose
            // The "推测" tag appears only with a recorded purpose. A missing purpose shows "未记录"
            // with no tag.
            renderLabeledRow("作用", purpose ?: "未记录", if (purpose != null) "推测" else null)
            val initialState = control.initialStateLabel
            // An empty initial-state label is shown as "未记录" with the tag "未记录". Any other label
            // gets the tag "记录过".
            renderLabeledRow("初始状态", if (initialState.length == 0) "未记录" else initialState,
                if (initialState.length == 0) "未记录" else "记录过")
            val defaultEnabled = control.defaultEnabled
            // The tri-state flag becomes three labels, so a missing value ("未采集") is kept apart
            // from an observed disabled state.
            val observed = when (defaultEnabled) {
                null -> "未采集"
                true -> "记录时刻为可用"
                false -> "记录时刻为禁用"
            }
            renderLabeledRow("默认可用性", observed, if (defaultEnabled == null) "未记录" else "记录过")
            val availability = control.conditions
            renderLabeledRow("可用条件", availability ?: "未记录", if (availability == null) null else "推测")
            Spacer(Modifier.height(4.dp))
            Text("初始状态与默认可用性均为记录时刻观测，非应用语义默认值。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall)
            // The toggle lambda is remembered with the state holder as key, so the same lambda
            // instance is reused across recompositions of this card.
            val toggle = remember(expanded) { { expanded.value = !expanded.value } }
            TextButton(
                toggle, contentPadding = PaddingValues(0.dp, 2.dp, 0.dp, 2.dp), content = UiAttributesToggleLabel(expanded))
            AnimatedVisibility(visible = expanded.value) {
                AnimatedVisibilityContent2(control)
            }
        }
    }
}

@Composable
fun renderSpeculationTag() {
    Surface(shape = RoundedCornerShape(4.dp), color = MaterialTheme.colorScheme.tertiaryContainer) {
        Text("推测")
    }
}

// Shared "<label>：<value>[（<tag>）]" line for a recorded/speculated fact on a card.
@Composable
fun renderLabeledRow(label: String, value: String, tag: String?) {
    // Example: label "作用", value "打开设置", tag "推测" gives "作用：打开设置（推测）". A null tag leaves off the
    // brackets.
    val text = StringBuilder().append(label).append("：").append(value)
        .apply {
            if (tag != null) {
                append("（").append(tag).append("）")
            }
        }.toString()
    Text(text, style = MaterialTheme.typography.bodySmall)
}

// Status badge for a control: verified, possibly changed, or only saved. The compact form
// uses smaller padding.
@Composable
fun renderVerificationStatus(status: String, compact: Boolean = false) {
    // Only "VERIFIED" and "STALE" get their own badge. Every other status, including an empty one,
    // shows "已保存 · 可试跑". The VERIFIED colours are fixed ARGB values rather than theme colours, so
    // they do not follow the theme.
    val (label, container, content) = when (status) {
        "VERIFIED" -> Triple("跑通过 ✓", Color(4291356361L), Color(4279983648L))
        "STALE" -> Triple("可能有变化 · 建议重扫", MaterialTheme.colorScheme.tertiaryContainer,
            MaterialTheme.colorScheme.onTertiaryContainer)
        else -> Triple("已保存 · 可试跑", MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.onSurfaceVariant)
    }
    Surface(shape = RoundedCornerShape(6.dp), color = container) {
        // The compact form uses 5dp by 1dp padding, and the full form 8dp by 3dp, matching
        // StatusLabel.
        Text(label,
            Modifier.padding(horizontal = (if (compact) 5 else 8).dp, vertical = (if (compact) 1 else 3).dp),
            color = content, style = MaterialTheme.typography.labelSmall)
    }
}

// User vote on whether a card is useful: USEFUL or USELESS.
@Composable
fun renderUsefulnessChoice(card: ExploreAssetsViewModel.CardRow, onVote: (String, String) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Text("这个技能实用吗？", color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall)
        // Each chip is selected from card.userRating. Tapping the chip that is already selected
        // sends the same vote again; it does not clear the rating.
        val feedback = card.userRating
        val isUseful = feedback == "USEFUL"
        // The vote lambdas are remembered per onVote and card, so they are rebuilt only when
        // either changes.
        val onUseful = remember(onVote, card) { { onVote(card.id, "USEFUL") } }
        FilterChip(isUseful, onUseful, { Text("实用") })
        val isUseless = feedback == "USELESS"
        val onUseless = remember(onVote, card) { { onVote(card.id, "USELESS") } }
        FilterChip(isUseless, onUseless, { Text("不实用") })
    }
}
