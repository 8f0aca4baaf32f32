package app.ui.screen

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.Upgrade
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.log.AppLogEntry
import com.garroro.app.domain.model.ProjectItemKind
import app.log.ConsoleLogBuffer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

// Pieces of the console home that ProjectItemComposables.ConsoleScreen and its sections call:
// dimensions and colours, the banner and hot-tool models, the collapsing-header geometry, the top
// bar, the list content and the create dialogs.

val PanelTitleColor = Color(0xFF1F2937)
val PanelCornerRadius = 20.dp
val PanelTitleHeight = 44.dp
val ToolListHeight = 96.dp
val UpgradeLabelWidth = 64.dp
val ActionPillBackground = Color(0xE6FFFFFF)
val ActionPillBorder = Color.White.copy(alpha = 0.92f)
val ActionPillContent = Color(0xFF1E293B)
val IndicatorDotColor = Color.White
val PagerHeight = 180.dp
val ActionRowHeight = 48.dp

/** The banner pages of the console header are [ConsoleBanner]s (id, title, subtitle). */
typealias ProjectEntry = ConsoleBanner

/** A hot-tool tile of the console: [id] picks the destination, [title] is shown. */
data class ConsoleTool(val id: String, val title: String)

/** Heights of the first list items, for turning a list position into a scroll distance. */
data class ItemHeights(val first: Float, val second: Float, val third: Float)

/** Where the collapsing header stands: [progress] 0 (expanded) to 1 (collapsed), [offset] in px scrolled. */
data class HeaderCollapseState(val progress: Float, val offset: Float)

/**
 * Pixel geometry of the console's collapsing header (ConsoleScreen computes it from the insets).
 * The header collapses over the first [collapseRange] px of list scroll.
 */
data class HeaderCollapseMetrics(
    val listTop: Float,
    val headerRange: Float,
    val sectionHeight: Float,
    val snapStart: Float,
    val overlap: Float,
    val collapseStart: Float,
    val collapseRange: Float,
    val snapEnd: Float,
    val snapThreshold: Float,
    val fadeRange: Float,
) {
    fun stateOf(listState: LazyListState): HeaderCollapseState {
        // Past the first item the header is fully collapsed.
        val scrolled = if (listState.firstVisibleItemIndex == 0) {
            listState.firstVisibleItemScrollOffset.toFloat()
        } else {
            collapseRange
        }
        return HeaderCollapseState(progressBetween(scrolled, 0.0f, collapseRange), scrolled.coerceAtMost(collapseRange))
    }
}

/** Height of the banner strip behind the list. */
@Composable
fun bannerHeight(): Dp = PagerHeight + 40.dp

/** A looping pager over [pageCount] banners. */
@Composable
fun rememberBannerPagerState(pageCount: Int): PagerState = rememberPagerState(pageCount)

/** The banner pager behind the console list; it fades out as the header collapses. */
@Composable
fun BannerPager(
    items: List<ConsoleBanner>,
    pagerState: PagerState,
    collapseProgress: Float,
    statusBarTop: Dp,
    height: Dp,
    modifier: Modifier,
) {
    Box(
        modifier = modifier.background(
            Brush.verticalGradient(listOf(BRAND_VIOLET, BRAND_VIOLET_SOFT)),
        ),
    ) {
        AutoScrollEffect(pagerState, items.size, collapseProgress < 1.0f)
        BannerPager(
            items.map { it.title + "\n" + it.subtitle },
            pagerState,
            collapseProgress < 1.0f,
            Modifier
                .fillMaxWidth()
                .padding(top = statusBarTop)
                .height(height)
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .graphicsLayer { alpha = 1.0f - collapseProgress.coerceIn(0.0f, 1.0f) },
        )
    }
}

/** Plain page dots, drawn only while [visible]. */
@Composable
fun BannerIndicator(pagerState: PagerState, count: Int, visible: Boolean) {
    if (!visible) return
    PageIndicatorDots(count, if (count <= 0) 0 else pagerState.currentPage.mod(count), Modifier)
}

/** The top bar: title, and new-script, import and log actions. */
@Composable
fun ConsoleTopBar(
    progress: Float,
    offset: Float,
    statusBarTop: Dp,
    bannerBaseHeight: Dp,
    alpha: Float,
    onCreateScript: () -> Unit,
    onImport: () -> Unit,
    onShowLog: () -> Unit,
    modifier: Modifier,
) {
    // The bar's background fills in as the header collapses over the banner.
    val background = MaterialTheme.colorScheme.background.copy(alpha = progress.coerceIn(0.0f, 1.0f))
    Row(
        modifier = modifier.background(background).padding(top = statusBarTop, start = 16.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            "控制台",
            modifier = Modifier.weight(1.0f).graphicsLayer { this.alpha = alpha.coerceIn(0.2f, 1.0f) },
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            color = if (progress < 0.5f) Color.White else MaterialTheme.colorScheme.onBackground,
        )
        IconButton(onClick = onCreateScript) { Icon(Icons.Filled.Add, contentDescription = "新建脚本") }
        IconButton(onClick = onImport) { Icon(Icons.Filled.FileDownload, contentDescription = "导入") }
        IconButton(onClick = onShowLog) { Icon(Icons.Filled.Article, contentDescription = "日志") }
    }
}

/** The hot tools as a horizontal row of tiles. */
@Composable
fun HotToolsList(tools: List<ConsoleTool>, onClick: (ConsoleTool) -> Unit, modifier: Modifier) {
    LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        items(tools) { tool ->
            ConsoleToolRow(listOf(tool), onClick, Modifier.width(88.dp))
        }
    }
}

/** The upward-arrow mark of the upgrade pill. */
@Composable
fun UpgradeIcon(modifier: Modifier) {
    Icon(Icons.Filled.Upgrade, contentDescription = null, modifier = modifier, tint = ActionPillContent)
}

/** Accent strip over the list's top edge; [strength] fades it, [scale] narrows it. */
@Composable
fun TopDecoration(strength: Float, scale: Float, modifier: Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(3.dp)
            .graphicsLayer {
                alpha = strength.coerceIn(0.0f, 1.0f)
                scaleX = scale.coerceIn(0.0f, 1.0f)
            }
            .background(Brush.horizontalGradient(listOf(Violet400, Violet600))),
    )
}

/** The wide create button of [BottomActionBar]. */
@Composable
fun PrimaryActionButton(modifier: Modifier, enabled: Boolean, onClick: () -> Unit) {
    Surface(
        modifier = modifier.clip(RoundedCornerShape(PAGE_VERTICAL_PADDING)).clickable(enabled = enabled, onClick = onClick),
        shape = RoundedCornerShape(PAGE_VERTICAL_PADDING),
        color = BRAND_VIOLET,
        shadowElevation = 6.dp,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("开始创作", color = Color.White, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** The log entries as a state, for a screen that reads them. */
val ConsoleLogBuffer.entries: StateFlow<List<AppLogEntry>>
    get() = flow

/** The name shown for a console item. */
val ConsoleProjectItem.itemName: String
    get() = name

/** One project row: thumbnail, name, script count and date; long press opens its menu. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConsoleProjectRow(
    project: ConsoleProjectItem,
    onOpen: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onCopyPath: () -> Unit,
    onDetails: () -> Unit = {},
    onShare: () -> Unit = {},
) {
    val menuOpen = remember { mutableStateOf(false) }
    val date = remember(project.updatedAt) {
        SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(project.updatedAt))
    }
    Box(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
                .combinedClickable(onClick = onOpen, onLongClick = { menuOpen.value = true })
                .padding(12.dp)
                .testTag("console_project_" + project.name),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProjectThumbnail(project.kind, project.iconPath, 40.dp)
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1.0f)) {
                Text(project.itemName, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(
                    "${project.scriptCount} 个脚本 · $date",
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // The first commit's row menu: share (the publish sheet), rename, delete, copy path, details.
        DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
            ProjectMenuContent(
                project.kind,
                { menuOpen.value = false; onShare() },
                { menuOpen.value = false; onRename() },
                { menuOpen.value = false; onDelete() },
                { menuOpen.value = false; onCopyPath() },
                { menuOpen.value = false; onDetails() },
                project.rootDir != null,
                project.allowBtShare || project.allowLanShare,
            )(this)
        }
    }
}

/** The new-script and new-project dialogs of the console. */
@Composable
fun CreateItemDialogs(
    showNewScript: Boolean,
    showNewProject: Boolean,
    onDismissNewScript: () -> Unit,
    onDismissNewProject: () -> Unit,
    onCreateScript: (String) -> Unit,
    onCreateProject: (String) -> Unit,
) {
    if (showNewScript) {
        NameInputDialog("新建脚本", "脚本名称", onDismissNewScript, onCreateScript)
    }
    if (showNewProject) {
        NameInputDialog("新建项目", "项目名称", onDismissNewProject, onCreateProject)
    }
}

@Composable
private fun NameInputDialog(title: String, label: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    val name = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(name.value.trim()) }, enabled = name.value.isNotBlank()) { Text("创建") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                label = { Text(label) },
                singleLine = true,
                modifier = Modifier.testTag("create_name_field"),
            )
        },
    )
}

/** Second step of deleting an own app: uninstall only, or uninstall and clear its data. */
@Composable
fun DeleteOptionsDialog(name: String, onDelete: () -> Unit, onDeleteWithData: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDelete,
        confirmButton = { TextButton(onClick = onDeleteWithData) { Text("同时删除数据") } },
        dismissButton = { TextButton(onClick = onDelete) { Text("仅卸载") } },
        title = { Text("卸载「$name」") },
        text = { Text("是否同时删除该应用的数据？") },
    )
}

/** A full page with a back arrow and a title over [content]; system back also leaves it. */
@Composable
internal fun ConsolePage(title: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    androidx.activity.compose.BackHandler(onBack = onBack)
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = androidx.compose.foundation.layout.WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
                    .height(56.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                }
                Text(title, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            }
            content()
        }
    }
}

/** One check of the diagnostics page: its name, whether it passes, and what to do otherwise. */
data class DiagnosticCheck(val name: String, val ok: Boolean, val hint: String)

/** The checks the runtime depends on: overlay, accessibility, notifications, battery. */
fun runDiagnostics(context: Context): List<DiagnosticCheck> {
    val overlay = android.provider.Settings.canDrawOverlays(context)
    val enabledServices = android.provider.Settings.Secure.getString(
        context.contentResolver,
        android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
    ).orEmpty()
    val accessibility = enabledServices.split(':').any { it.startsWith(context.packageName + "/") }
    val notifications = androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()
    val power = context.getSystemService(Context.POWER_SERVICE) as android.os.PowerManager
    val battery = power.isIgnoringBatteryOptimizations(context.packageName)
    return listOf(
        DiagnosticCheck("悬浮窗权限", overlay, "在系统设置中允许显示在其他应用上层"),
        DiagnosticCheck("无障碍服务", accessibility, "在无障碍设置中开启本应用的服务"),
        DiagnosticCheck("通知权限", notifications, "允许通知，以便显示运行状态"),
        DiagnosticCheck("忽略电池优化", battery, "关闭电池优化，避免后台运行被中断"),
    )
}

/** The diagnostics page: each check with its state; the log button opens the app log. */
@Composable
fun DiagnosticsScreen(onBack: () -> Unit, onShowLogs: () -> Unit, reserved0: Any?, reserved1: Any?, reserved2: Any?) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val checks = remember { mutableStateOf(runDiagnostics(context)) }
    ConsolePage("诊断", onBack) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            for (check in checks.value) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(if (check.ok) "✓" else "✗", color = if (check.ok) Color(0xFF22C55E) else Color(0xFFEF4444), fontSize = 18.sp)
                    Spacer(modifier = Modifier.width(12.dp))
                    Column {
                        Text(check.name, fontSize = 15.sp)
                        if (!check.ok) Text(check.hint, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
            Row {
                TextButton(onClick = { checks.value = runDiagnostics(context) }) { Text("重新检测") }
                TextButton(onClick = onShowLogs) { Text("查看日志") }
            }
        }
    }
}

/** The getting-started page: the banner topics, each with what to do. */
@Composable
fun GuideScreen(onBack: () -> Unit, reserved: Any?) {
    ConsolePage("使用指南", onBack) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            val steps = listOf(
                "新建项目" to "点击「开始创作」输入名称，项目的 scripts、ui、resources 目录和 main.js 会自动建好。",
                "运行脚本" to "在项目工作区中打开入口脚本并运行，日志会显示在下方。",
                "AI 助手" to "在 AI 助手页描述想做的事，即可生成自动化脚本。",
            )
            for ((title, text) in steps) {
                Column {
                    Text(title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    Text(text, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
}

/** The plain "我的项目" title of the project list (ProjectComposables' header item). */
@Composable
fun ProjectListHeader() {
    Text("我的项目", modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
}
