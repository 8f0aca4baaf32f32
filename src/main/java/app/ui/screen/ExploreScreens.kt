/*
 * Renders the explore screen. It shows a hint when the map is not configured. Otherwise it shows
 * either the list of target apps with saved maps, or the detail view of one app, plus dialogs for
 * adding apps, confirming a scan, removing an app and reviewing proposals. ExploreScreen collects
 * flows from three view models (map, home, assets) and keeps navigation and dialog flags in local
 * state. LaunchedEffects push the current selection into the view models and react to scan
 * completion. The smaller composables below hold at most a local toggle and report every tap
 * through callbacks. Back navigation closes one level at a time, in this order: asset path, assets
 * view, selected app.
 */
package app.ui.screen

import app.ui.settings.NotConfiguredHint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garroro.app.data.explore.ExplorerScanCoordinator
import kotlinx.coroutines.CoroutineScope

/**
 * Chooses between AppList and ExploreAppDetail by whether selectedPackage is null. Every dialog is
 * composed above the Scaffold from its own flag, so each overlay appears and disappears purely by
 * setting or clearing that flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExploreScreen(
    onBack: () -> Unit,
    onOpenMap: () -> Unit,
    mapViewModel: ExploreMapViewModel = viewModel(),
    homeViewModel: ExploreHomeViewModel = viewModel(),
    assetsViewModel: ExploreAssetsViewModel = viewModel()
) {
    // 探索地图不可用时直接显示提示，不加载任何探索数据
    val enabled by mapViewModel.apiKeyConfiguredState.collectAsState()
    // The early return comes before every remember and rememberSaveable below. While the flag is
    // false those slots are not in the composition, and when it turns true they start again from
    // their initial values.
    if (!enabled) {
        // The hint's action lambda calls onBack first and then onOpenMap.
        NotConfiguredHint({ onBack(); onOpenMap() }, Modifier, "探索地图", onBack)
        return
    }

    val progress by mapViewModel.scanGraph.collectAsState()
    val selectedPackages by mapViewModel.targetApp.collectAsState()
    val candidates by mapViewModel.appsState.collectAsState()
    // The screens and jumps of the scan graph; loading and error are the selected app's home state.
    val nodes = progress.nodes
    val edges = progress.edges
    val homeState by homeViewModel.uiState.collectAsState()
    val loading = homeState.loading
    val error = homeState.error
    val assetsState by assetsViewModel.uiState.collectAsState()
    val scanState by mapViewModel.scanState.collectAsState()
    // The saved maps, listed after the app cards.
    val maps by mapViewModel.mapsState.collectAsState()
    val proposals by mapViewModel.proposalsState.collectAsState()
    val message by mapViewModel.messageState.collectAsState()

    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // The MutableState object itself is kept because ExploreMapLoadEffect receives it.
    // showAppPicker reads and writes through the same object, so both always see one value.
    val showAppPickerState = remember { mutableStateOf(false) }
    var showAppPicker by showAppPickerState
    // These dialog flags use plain remember and are lost on configuration change. The four values
    // at 119–122 survive it because they use rememberSaveable.
    var showProposals by remember { mutableStateOf(false) }
    var scanConfirmPackage by remember { mutableStateOf<String?>(null) }
    // The app whose card was long-pressed, asked about before it leaves the target apps.
    var removeConfirmPackage by remember { mutableStateOf<String?>(null) }

    var selectedPackage by rememberSaveable { mutableStateOf<String?>(null) }
    var showAssets by rememberSaveable { mutableStateOf(false) }
    // The tab is stored as its enum name, a String, so it can be saved. It is turned back into
    // ExploreTab below.
    var tabName by rememberSaveable { mutableStateOf(ExploreTab.INVENTORY.name) }
    var assetPath by rememberSaveable { mutableStateOf<String?>(null) }

    // 保存的标签名无效时回到 INVENTORY
    val tab = runCatching { ExploreTab.valueOf(tabName) }.getOrDefault(ExploreTab.INVENTORY)

    // 已添加的应用：读取系统应用名，读不到或为空时用包名
    val apps = remember(selectedPackages) {
        val packageManager = context.packageManager
        // Recomputed only when selectedPackages changes. The result is sorted case-insensitively
        // by label, so labels "beta" and "Alpha" list as Alpha, beta.
        selectedPackages.map { pkg ->
            val label = runCatching {
                packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkg, 0)).toString()
            }.getOrDefault(pkg)
            PackageResult(pkg, label.ifBlank { pkg })
        }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.sourceLabel })
    }

    val selectedId = selectedPackage
    // Falls back from the app label to the raw package name, then to "" when nothing is selected.
    // A map opened for a package that is not among the target apps therefore shows its package
    // name as the title.
    val selectedLabel = apps.firstOrNull { it.packageName == selectedId }?.sourceLabel ?: selectedId ?: ""

    // True exactly when at least one in-screen level is open. BackHandler only intercepts system
    // back in that case and otherwise lets it pass to outer handlers.
    val canGoBack = selectedPackage != null || showAssets || assetPath != null
    // Each call closes only the innermost open level. With assetPath set and showAssets true, the
    // first back clears the path, the second hides assets and the third clears the app.
    val goBack: () -> Unit = {
        when {
            assetPath != null -> {
                assetPath = null
                // Clears the view model's selection together with assetPath, so the assets view
                // does not keep showing the entry that was just closed.
                assetsViewModel.clearSelection()
            }
            showAssets -> {
                showAssets = false
            }
            else -> {
                selectedPackage = null
            }
        }
    }
    BackHandler(enabled = canGoBack, onBack = goBack)

    // Runs once each time this screen enters composition: the saved maps are reloaded, then the proposals.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = ExploreMapScreenEffect(mapViewModel, null) as suspend CoroutineScope.() -> Unit)
    // Reloads the proposals each time the dialog opens. When showProposals turns false the effect
    // restarts but does nothing.
    LaunchedEffect(showProposals) {
        if (showProposals) mapViewModel.reloadProposals()
    }
    // Shows each new non-null message and suspends until the snackbar is dismissed or times out.
    // clearMessage runs only after that. If message changes first, the effect is cancelled and
    // restarts with the new text.
    LaunchedEffect(message) {
        val text = message ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(text)
        mapViewModel.clearMessage()
    }
    // Keyed on the label as well, so selectApp runs again when the resolved label changes for the
    // same package. Clearing the selection calls nothing.
    LaunchedEffect(selectedPackage, selectedLabel) {
        selectedPackage?.let { homeViewModel.selectApp(it, selectedLabel) }
    }
    // Assets load only when an app is selected and the assets view is open together. Switching
    // apps while assets are shown loads the new package.
    LaunchedEffect(selectedPackage, showAssets) {
        val pkg = selectedPackage
        if (pkg != null && showAssets) assetsViewModel.loadPackage(pkg)
    }
    // finishedAt is part of the key so that two scans that both end in FINISHED each trigger a
    // reload. If the phase is already FINISHED when this first composes, the reload also runs once
    // then.
    LaunchedEffect(scanState.phase, scanState.finishedAt) {
        // 扫描结束后刷新当前应用的数据
        if (scanState.phase == ExplorerScanCoordinator.Phase.FINISHED) {
            selectedPackage?.let {
                homeViewModel.reloadSelectedApp()
                if (showAssets) assetsViewModel.loadPackage(it)
            }
        }
    }
    // Candidates load when the picker opens while none are loaded yet (ExploreMapLoadEffect).
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(showAppPicker, block = ExploreMapLoadEffect(mapViewModel, showAppPickerState, null) as suspend CoroutineScope.() -> Unit)

    // 添加应用弹窗
    if (showAppPicker) {
        // Adding closes the picker right away. Rows for packages already in selectedPackages stay
        // listed but cannot be tapped.
        AppPickerDialog(
            candidates,
            selectedPackages,
            onDismiss = { showAppPicker = false },
            onAdd = { pkg ->
                mapViewModel.addPackage(pkg)
                showAppPicker = false
            }
        )
    }

    // 扫描确认弹窗
    val confirmPackage = scanConfirmPackage
    // The local val gives the lambdas below a stable non-null package. The label is resolved here,
    // falling back to the package name, and used both for the title and for startScan.
    if (confirmPackage != null) {
        val confirmLabel = apps.firstOrNull { it.packageName == confirmPackage }?.sourceLabel ?: confirmPackage
        // The label, not the package name, is passed as the dialog's first argument and shown in
        // its title.
        showScanDialog(
            confirmLabel,
            onDismiss = { scanConfirmPackage = null },
            onStartScan = { mode, safetyLimit ->
                mapViewModel.startScan(confirmPackage, confirmLabel, mode, safetyLimit)
                scanConfirmPackage = null
            }
        )
    }

    // 移除目标应用弹窗
    val removePackage = removeConfirmPackage
    // Confirming removes the package and closes the dialog. The title shows the app label, or the
    // package name when it has none.
    if (removePackage != null) {
        AlertDialog(
            onDismissRequest = { removeConfirmPackage = null },
            confirmButton = {
                TextButton(onClick = {
                    mapViewModel.removePackage(removePackage)
                    removeConfirmPackage = null
                }) { Text("清除") }
            },
            dismissButton = {
                TextButton(onClick = { removeConfirmPackage = null }) { Text("取消") }
            },
            title = { Text(apps.firstOrNull { it.packageName == removePackage }?.sourceLabel ?: removePackage) }
        )
    }

    // 待审建议弹窗
    if (showProposals) {
        // Approve and reject leave the dialog open and rely on proposalsState to refresh the list.
        // Rescan starts a rescan under the resolved label and then closes the dialog.
        ProposalsDialog(
            proposals,
            labelOf = { pkg -> apps.firstOrNull { it.packageName == pkg }?.sourceLabel ?: pkg },
            onDismiss = { showProposals = false },
            onApprove = mapViewModel::approveProposal,
            onReject = mapViewModel::rejectProposal,
            onRescan = { pkg ->
                val label = apps.firstOrNull { it.packageName == pkg }?.sourceLabel ?: pkg
                mapViewModel.rescan(pkg, label)
                showProposals = false
            }
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (selectedId == null) "探索地图" else selectedLabel) },
                navigationIcon = {
                    IconButton(onClick = { if (canGoBack) goBack() else onBack() }) {
                        // The navigation icon first closes in-screen levels through goBack and
                        // only calls onBack once none are open, matching the system back
                        // behaviour.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    if (selectedId == null && proposals.isNotEmpty()) {
                        // The proposals action appears only on the app list, and only while at
                        // least one proposal exists.
                        IconButton(onClick = { showProposals = true }) {
                            Icon(Icons.Default.Notifications, contentDescription = null)
                        }
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            if (selectedPackage == null) {
                // The add button exists only on the app list, not inside an app's detail view.
                FloatingActionButton(onClick = { showAppPicker = true }) {
                    Icon(Icons.Default.Add, contentDescription = null)
                }
            }
        }
    ) { padding ->
        val pkg = selectedPackage
        // A null selectedPackage shows the list. Any non-null value, even one not among the target
        // apps, opens the detail view.
        if (pkg == null) {
            // scanning is true only in the RUNNING phase and disables the scan button on every
            // card at once.
            AppList(
                padding,
                apps,
                maps,
                scanState.phase == ExplorerScanCoordinator.Phase.RUNNING,
                onOpen = { selectedPackage = it },
                onScan = { scanConfirmPackage = it },
                onLongClick = { removeConfirmPackage = it }
            )
        } else {
            // The detail view gets both the whole progress and its nodes and edges. Its scan
            // action reuses the same confirmation dialog as the list.
            ExploreAppDetail(
                padding = padding,
                packageName = pkg,
                label = selectedLabel,
                tab = tab,
                onTabChange = { tabName = it.name },
                progress = progress,
                scanState = scanState,
                nodes = nodes,
                edges = edges,
                loading = loading,
                error = error,
                homeViewModel = homeViewModel,
                mapViewModel = mapViewModel,
                assetsState = assetsState,
                assetsViewModel = assetsViewModel,
                showAssets = showAssets,
                onShowAssetsChange = { showAssets = it },
                assetPath = assetPath,
                onAssetPathChange = { assetPath = it },
                onScan = { scanConfirmPackage = pkg }
            )
        }
    }
}

/** 添加应用 */
@Composable
fun AppPickerDialog(
    candidates: List<ExploreMapViewModel.LaunchableApp>,
    selectedPackages: Set<String>,
    onDismiss: () -> Unit,
    onAdd: (String) -> Unit
) {
    // usePlatformDefaultWidth = false lets the Surface's 0.92 width fraction apply. Height is
    // capped at 520dp and the LazyColumn scrolls inside it.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(0.92f).heightIn(max = 520.dp),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column {
                IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
                LazyColumn(contentPadding = PaddingValues(horizontal = 12.dp)) {
                    // Rows are keyed by package name, so candidates must not repeat a package,
                    // because LazyColumn rejects duplicate keys.
                    items(candidates, key = { it.packageName }) { candidate ->
                        val added = candidate.packageName in selectedPackages
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !added) { onAdd(candidate.packageName) }
                                .padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            AppIcon(candidate.packageName, 36.dp)
                            Column(Modifier.weight(1f).padding(start = 12.dp)) {
                                Text(candidate.label, style = MaterialTheme.typography.bodyMedium)
                                Text(
                                    candidate.packageName,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** 应用图标；取不到时显示包名末段首字母 */
@Composable
fun AppIcon(packageName: String, size: Dp) {
    val context = LocalContext.current
    // Remembered per package name. getApplicationIcon throws for a package that is not installed,
    // and runCatching turns that into null, which selects the letter fallback.
    val icon = remember(packageName) {
        runCatching {
            val drawable = context.packageManager.getApplicationIcon(packageName)
            // The drawable is always rasterised at 144×144 pixels, whatever size is requested, and
            // then scaled with ContentScale.Fit.
            drawable.toBitmap(144, 144).asImageBitmap()
        }.getOrNull()
    }
    val modifier = Modifier.size(size).clip(RoundedCornerShape(10.dp))
    if (icon != null) {
        Image(icon, contentDescription = null, modifier = modifier, contentScale = ContentScale.Fit)
    } else {
        Box(
            modifier.background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center
        ) {
            // "org.sample.notes" gives "N". A name without a dot uses its own first character. A
            // name ending in '.' or an empty name gives "", shown as "?".
            val letter = packageName.substringAfterLast('.').take(1).uppercase()
            Text(letter.ifBlank { "?" }, style = MaterialTheme.typography.titleMedium)
        }
    }
}

/** 应用卡片 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showPackageRow(
    pkg: PackageResult,
    modifier: Modifier,
    scanning: Boolean,
    onClick: () -> Unit,
    onScan: () -> Unit,
    onLongClick: () -> Unit
) {
    // A tap opens the app and a long press asks to remove it. Both are handled by
    // combinedClickable on the whole card.
    Card(
        modifier = modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            AppIcon(pkg.packageName, 40.dp)
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(pkg.sourceLabel, style = MaterialTheme.typography.titleSmall)
                Text(
                    pkg.packageName,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // The scan button consumes its own taps, so pressing it does not also fire the card's
            // onClick. It is disabled while any scan is running.
            IconButton(onClick = onScan, enabled = !scanning) {
                Icon(Icons.Default.Search, contentDescription = null)
            }
        }
    }
}

/** The app view's tabs (技能与资产 / 界面图谱); [onSelect] gets the tapped one. */
@Composable
fun TabSettings(tab: ExploreTab, onSelect: (ExploreTab) -> Unit) {
    // selectedTabIndex is the enum ordinal, and entries iterates in declaration order, so the
    // highlighted tab and the row positions always line up.
    TabRow(selectedTabIndex = tab.ordinal) {
        ExploreTab.entries.forEach { t ->
            Tab(selected = t == tab, onClick = { onSelect(t) }, text = { Text(t.label) })
        }
    }
}

/** 应用列表 */
@Composable
fun AppList(
    padding: PaddingValues,
    apps: List<PackageResult>,
    maps: List<ExploreMapViewModel.Row>,
    scanning: Boolean,
    onOpen: (String) -> Unit,
    onScan: (String) -> Unit,
    onLongClick: (String) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 96.dp)
    ) {
        // App cards are keyed by package name. The saved maps after them use default positional
        // keys.
        items(apps, key = { it.packageName }) { app ->
            showPackageRow(
                app,
                Modifier.fillMaxWidth().padding(vertical = 4.dp),
                scanning,
                onClick = { onOpen(app.packageName) },
                onScan = { onScan(app.packageName) },
                onLongClick = { onLongClick(app.packageName) }
            )
        }
        // Tapping a saved map passes its source to onOpen, the same path as an app card, so it
        // becomes the selected package.
        items(maps) { map ->
            Text(
                map.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onOpen(map.source) }
                    .padding(vertical = 8.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/** 选择扫描范围后开始扫描 */
@Composable
fun showScanDialog(
    packageName: String,
    onDismiss: () -> Unit,
    onStartScan: (ExplorerScanCoordinator.ExploreEntry, Boolean) -> Unit
) {
    // Both values live inside the dialog. Because the dialog leaves composition when it is closed,
    // each opening starts again at STANDARD with the safety limit on.
    var mode by remember { mutableStateOf(ExplorerScanCoordinator.ExploreEntry.STANDARD) }
    var safetyLimit by remember { mutableStateOf(true) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onStartScan(mode, safetyLimit) }) { Text("开始扫描") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("取消") }
        },
        title = { Text("扫描「$packageName」？") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text(
                    "扫描范围",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelLarge
                )
                // One radio row per entry, in declaration order. The whole row and the radio
                // button both set the same mode.
                ExplorerScanCoordinator.ExploreEntry.values().forEach { entry ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { mode = entry },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = mode == entry, onClick = { mode = entry })
                        Column {
                            Text(entry.label, style = MaterialTheme.typography.bodySmall)
                            Text(
                                entry.description,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
                // 需要安全阀的范围才显示开关
                if (mode.needsSafetyLimit) {
                    // The checkbox appears only for modes whose needsSafetyLimit is true.
                    // safetyLimit is still passed to onStartScan for every mode, holding whatever
                    // value it last had, true by default.
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { safetyLimit = !safetyLimit },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(checked = safetyLimit, onCheckedChange = { safetyLimit = it })
                        Text("安全阀：60 分钟 / 1000 步后自动停", style = MaterialTheme.typography.bodySmall)
                    }
                    // A warning in the error colour appears while the limit is switched off for a
                    // mode that offers it.
                    if (!safetyLimit) {
                        Text(
                            "已关闭安全阀：只靠「目标应用离开前台」停止，可能长时间占用设备。",
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
                Spacer(Modifier.height(8.dp))
                // Static explanatory text. The column scrolls, so this long paragraph stays
                // reachable on short screens.
                Text(
                    "每进入一个新界面会调用一次 AI 判断（约 3–8 秒），用来给界面命名、理解控件和常量/变量、判断哪些入口值得点；AI 超时或无响应时，该界面不展开（避免只凭控件名盲点），其余界面继续，扫描不阻塞。\n\n遇到支付、删除、提交凭据这类高危操作会自动跳过。扫描期间可以随时回来点「停止」。"
                )
            }
        }
    )
}

/** 分区标题 */
@Composable
fun SectionHeader(title: String) {
    // Spacing and styling only. The caller decides where the header sits.
    Box(Modifier.padding(top = 12.dp, bottom = 6.dp)) {
        Text(
            title,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

/** 待审建议列表 */
@Composable
fun ProposalsDialog(
    proposals: List<ExploreMapViewModel.ProposalRow>,
    labelOf: (String) -> String,
    onDismiss: () -> Unit,
    onApprove: (String) -> Unit,
    onReject: (String) -> Unit,
    onRescan: (String) -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(16.dp), tonalElevation = 2.dp) {
            Column(Modifier.padding(16.dp)) {
                // weight(1f, fill = false) lets a short list wrap its content while a long list
                // takes only the remaining height. The close button below therefore stays on
                // screen.
                LazyColumn(
                    modifier = Modifier.weight(1f, fill = false),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Proposals are keyed by id, which must be unique within the list. Approve and
                    // reject pass the id, rescan passes the app package.
                    items(proposals, key = { it.id }) { proposal ->
                        ProposalCard(
                            proposal,
                            labelOf(proposal.appPackage),
                            onApprove = { onApprove(proposal.id) },
                            onReject = { onReject(proposal.id) },
                            onRescan = { onRescan(proposal.appPackage) }
                        )
                    }
                }
                IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}

/** 单条建议；REMOVE 类建议多一个复查按钮 */
@Composable
fun ProposalCard(
    proposal: ExploreMapViewModel.ProposalRow,
    appLabel: String,
    onApprove: () -> Unit,
    onReject: () -> Unit,
    onRescan: () -> Unit
) {
    // Keyed on proposal.id, so the evidence toggle starts collapsed again whenever this card slot
    // shows a different proposal.
    var showEvidence by remember(proposal.id) { mutableStateOf(false) }
    // A case-sensitive comparison with the literal "REMOVE". Any other type string gets only the
    // reject and approve buttons.
    val isRemove = proposal.type == "REMOVE"
    Surface(
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLowest
    ) {
        Column(Modifier.fillMaxWidth().padding(12.dp)) {
            Text(proposal.title, style = MaterialTheme.typography.titleSmall)
            Text(
                "$appLabel · ${proposal.targetType} ${proposal.targetId}",
                modifier = Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                proposal.reason,
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.bodySmall
            )
            TextButton(
                onClick = { showEvidence = !showEvidence },
                contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp)
            ) {
                Text(if (showEvidence) "收起证据" else "查看证据", style = MaterialTheme.typography.labelSmall)
            }
            if (showEvidence) {
                // 证据最多显示 600 字
                val evidence = proposal.evidenceJson?.take(600)?.ifBlank { null } ?: "无额外证据（失败事件已留证）"
                Text(
                    evidence,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // REMOVE proposals put the rescan button before reject and approve. The other two
                // buttons keep the same order in both branches.
                if (isRemove) {
                    TextButton(onClick = onRescan) { Text("复查") }
                    TextButton(onClick = onReject) { Text("拒绝") }
                    TextButton(onClick = onApprove) { Text("同意") }
                } else {
                    TextButton(onClick = onReject) { Text("拒绝") }
                    TextButton(onClick = onApprove) { Text("同意") }
                }
            }
        }
    }
}
