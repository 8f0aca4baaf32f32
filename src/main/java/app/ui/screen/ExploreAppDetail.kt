package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.assistant.ui.AssistantUiComponents
import app.assistant.ui.LeaseContent
import kotlinx.coroutines.launch
import com.garroro.app.data.explore.AnnotationResolver
import com.garroro.app.data.explore.ExplorerNoteEntity
import com.garroro.app.data.explore.ExplorerPrivacyStore
import com.garroro.app.data.explore.ExplorerScanCoordinator
import com.garroro.app.data.explore.ExplorerScanGraphStore

/** Opens the explore screen from the console's 探索地图 tile; the console tab provides it. */
val LocalOpenExplore = staticCompositionLocalOf<() -> Unit> { {} }

/** An added target app as the explore list shows it: package and the label the system gives. */
data class PackageResult(val packageName: String, val sourceLabel: String)

/** The tabs of one app in the explore screen: its skills and assets, and its scanned screen graph. */
enum class ExploreTab(val label: String) { INVENTORY("技能与资产"), GRAPH("界面图谱") }

/**
 * One target app in the explore screen: the scan button, then by [tab] its skill invitations and
 * assets (INVENTORY) or the screens and jumps of its scan graph (GRAPH).
 */
@Composable
fun ExploreAppDetail(
    padding: PaddingValues,
    packageName: String,
    label: String,
    tab: ExploreTab,
    onTabChange: (ExploreTab) -> Unit,
    progress: ExplorerScanGraphStore.Graph,
    scanState: ExplorerScanCoordinator.ScanState,
    nodes: List<ExplorerScanGraphStore.Node>,
    edges: List<ExplorerScanGraphStore.Edge>,
    loading: Boolean,
    error: String?,
    homeViewModel: ExploreHomeViewModel,
    mapViewModel: ExploreMapViewModel,
    assetsState: ExploreAssetsViewModel.UiState,
    assetsViewModel: ExploreAssetsViewModel,
    showAssets: Boolean,
    onShowAssetsChange: (Boolean) -> Unit,
    assetPath: String?,
    onAssetPathChange: (String?) -> Unit,
    onScan: () -> Unit,
    noteViewModel: NoteComposerViewModel = viewModel(),
) {
    // The note open in the editor: a new one (composing, no note) or a saved one reopened.
    var composing by rememberSaveable { mutableStateOf(false) }
    var editingNote by remember { mutableStateOf<ExplorerNoteEntity?>(null) }
    val notes by noteViewModel.notes.collectAsState()
    LaunchedEffect(packageName) { noteViewModel.loadNotes(packageName) }
    if (composing || editingNote != null) {
        Column(Modifier.fillMaxSize().padding(padding)) {
            NoteEditorScreen(packageName, label, editingNote, noteViewModel, onClose = {
                composing = false
                editingNote = null
                noteViewModel.loadNotes(packageName)
                homeViewModel.reloadSelectedApp()
            })
        }
        return
    }
    val openNote: (ExplorerNoteEntity?) -> Unit = { note ->
        noteViewModel.mutableState.value = NoteComposerViewModel.ParseState.Idle
        if (note == null) composing = true else editingNote = note
    }
    val home by homeViewModel.uiState.collectAsState()
    val runSheet by homeViewModel.runSheet.collectAsState()
    runSheet?.let { RunSheetDialog(it, homeViewModel) }
    // The script asset whose snapshot dialog is open.
    val pendingScriptState = remember { mutableStateOf<ExploreAssetsViewModel.ScriptRow?>(null) }
    var pendingScript by pendingScriptState
    pendingScript?.let { ScriptAssetDialog(it, assetsViewModel) { pendingScript = null } }
    Column(Modifier.fillMaxSize().padding(padding)) {
        TabSettings(tab, onTabChange)
        // Only one scan runs at a time.
        TextButton(onClick = onScan, enabled = scanState.phase != ExplorerScanCoordinator.Phase.RUNNING) {
            Text("扫描「$label」")
        }
        if (progress.active && progress.appPackage == packageName) {
            Text("扫描中：${progress.steps} 步，${nodes.size} 个界面", Modifier.padding(horizontal = 12.dp))
        }
        if (loading) CircularProgressIndicator(Modifier.padding(12.dp))
        error?.let { Text(it, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error) }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp)) {
            when (tab) {
                ExploreTab.INVENTORY -> {
                    item("assistant-face") { BackgroundScreenEntry(homeViewModel) }
                    item("privacy-gate") {
                        val consent by homeViewModel.privacyState.collectAsState()
                        consent?.let { ConsentCard(it, onAck = ExploreActionLambda3(homeViewModel, 1)) }
                    }
                    home.feed?.let { feed ->
                        item { Text(feed.headline, style = MaterialTheme.typography.titleSmall) }
                        items(feed.invitations, key = { it.cardId }) { invitation ->
                            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                                Text(invitation.name, Modifier.weight(1f))
                                // An invitation with a sequence can be run again (RequestRunContinuation).
                                invitation.runSeqId?.let { seq ->
                                    TextButton(onClick = { homeViewModel.openRunSheet(seq, invitation.cardId) }, content = TextButtonContent(invitation).content)
                                }
                            }
                        }
                    }
                    item("run-message") {
                        val runMessage by homeViewModel.runMessage.collectAsState()
                        runMessage?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    }
                    item("notes-title") {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            Text("笔记（${notes.size}）", Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
                            TextButton(onClick = { openNote(null) }) { Text("新建笔记") }
                        }
                    }
                    item("notes-parse") {
                        // How the last saved note's parse ended (the editor has closed by then).
                        val parse by noteViewModel.state.collectAsState()
                        (parse as? NoteComposerViewModel.ParseState.Done)?.let { Text(it.message, style = MaterialTheme.typography.bodySmall) }
                    }
                    items(notes, key = { "note-" + it.id }) { note ->
                        Text(
                            "${note.bodyText.lineSequence().first().take(24)} · ${note.status}",
                            Modifier.fillMaxWidth().clickable { openNote(note) }.padding(vertical = 6.dp),
                        )
                    }
                    item {
                        TextButton(onClick = { onShowAssetsChange(!showAssets) }) { Text(if (showAssets) "收起资产" else "查看资产") }
                    }
                    val detail = assetsState.detail?.takeIf { it.screen.id == assetPath }
                    if (showAssets && assetPath != null) {
                        // An opened screen: what its scans saved (controls, text slots, their verdicts).
                        detail?.let { screenDetailItems(it, assetsViewModel) }
                    } else if (showAssets && assetsState.cards.any { it.id == assetsState.selectedCardId }) {
                        val card = assetsState.cards.first { it.id == assetsState.selectedCardId }
                        // The first commit's card page: back, the asset card with its rating, the card's screens.
                        DeviceListLazyContent(
                            assetsState.screensByCardId[card.arriveSeqId].orEmpty(),
                            { assetsViewModel.clearSelection() },
                            card,
                            assetsViewModel::rateCard,
                            { id -> assetsViewModel.openScreen(id); onAssetPathChange(id) },
                        )(this)
                    } else if (showAssets) {
                        item("asset-search") {
                            var query by rememberSaveable { mutableStateOf("") }
                            OutlinedTextField(
                                value = query,
                                onValueChange = { query = it; assetsViewModel.searchAssets(it) },
                                label = { Text("搜索界面或控件") },
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                        items(assetsState.cards, key = { "card-" + it.id }) { card ->
                            ActionChip(card, StringCallbackAction(assetsViewModel::selectCard, card) as () -> Unit)
                        }
                        // The screens matched as the first commit's assets list matches them: by a control's words or a title.
                        val query = assetsState.searchQuery.trim()
                        val allScreens = (assetsState.screensByCardId.values.flatten() + assetsState.orphanScreens).distinctBy { it.id }
                        val screens = if (query.isEmpty()) allScreens else allScreens.filter {
                            it.id in assetsState.searchControlScreenIds || it.title.contains(query, ignoreCase = true)
                        }
                        item("screens-title", content = ScreenListItem(screens))
                        items(screens, key = { "screen-" + it.id }) { screen ->
                            ExploreCardRow(screen) { id ->
                                assetsViewModel.openScreen(id)
                                onAssetPathChange(id)
                            }
                        }
                        // The app's script snapshots (the first commit's rows); a tap opens the write-back / deploy dialog.
                        assetsState.scriptNotice?.let { notice ->
                            item("script-notice") { Text(notice, color = MaterialTheme.colorScheme.primary, maxLines = 2, style = MaterialTheme.typography.bodyMedium) }
                        }
                        item("scripts-title", content = SnapshotListItem(assetsState.scripts))
                        items(assetsState.scripts, key = { "script-" + it.id }) { script ->
                            CacheEntryCard(script, SelectStyleAction(script, pendingScriptState) as () -> Unit)
                        }
                    }
                }
                ExploreTab.GRAPH -> {
                    // The first commit's canvas draws the screens and jumps; the rows under it name them.
                    item("graph-canvas") { ExploreSection(progress, Modifier.fillMaxWidth().height(240.dp), onTapNode = {}, reduceMotion = false) }
                    items(nodes, key = { it.stateId }) { node ->
                        Text(node.title.ifBlank { node.screenKey }, Modifier.padding(vertical = 4.dp))
                    }
                    items(edges) { edge ->
                        val from = nodes.firstOrNull { it.stateId == edge.fromStateId }?.title ?: edge.fromStateId
                        val to = nodes.firstOrNull { it.stateId == edge.toStateId }?.title ?: edge.toStateId
                        Text("$from → $to（${edge.label}）", style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
}

/** An opened screen's rows: its controls, its text slots and the verdicts (constant / variable) on them. */
private fun LazyListScope.screenDetailItems(detail: ExploreAssetsViewModel.ScreenDetail, assetsViewModel: ExploreAssetsViewModel) {
    // The first commit's screen row, control header and control cards.
    item("detail-title") { ExploreCardRow(detail.screen) {} }
    item("controls-title") { ControlCountHeader(detail)(this) }
    items(detail.controls.size, key = { "control-" + detail.controls[it].id }) { ScheduleItemContent(detail.controls)(this, it) }
    item("texts-title") { Text("文字槽（${detail.texts.size}）", style = MaterialTheme.typography.labelLarge) }
    // A slot's verdict as the first commit resolves it: the user's before what the scans observed, before the AI's.
    val resolved = AnnotationResolver.resolveAnnotations(detail.annotations.map {
        AnnotationResolver.AnnotationInput(it.targetType, it.targetId, it.source, it.designation, it.role, it.confidence, it.evidence)
    })
    items(detail.texts, key = { "text-" + it.id }) { slot ->
        val verdicts = detail.annotations.filter { it.targetType == "TEXT" && it.targetId == slot.id }
        val verdict = resolved["TEXT|" + slot.id]
        ObservationSummary(slot, verdict)
        // An annotated slot gets the first commit's review card; one no scan annotated, the same chips.
        if (verdict != null) {
            ReviewResultCard(SlotAnnotationRowData(slot.id, verdict, verdicts.firstNotNullOfOrNull { it.band })) { action, targetId, _ ->
                assetsViewModel.setUserAnnotation("TEXT", targetId, when (action) { "ANNOTATE_CONST" -> "CONST"; "ANNOTATE_VAR" -> "VAR"; else -> null })
            }
        } else Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            FilterChip(false, { assetsViewModel.setUserAnnotation("TEXT", slot.id, "CONST") }, { Text("常量") })
            FilterChip(false, { assetsViewModel.setUserAnnotation("TEXT", slot.id, "VAR") }, { Text("变量") })
        }
    }
}

/**
 * A script asset's snapshot (the first commit's ImportSnapshotSection) with its two buttons:
 * 回写工作区 and 放置悬浮窗 (the first commit's labels); either closes the dialog first.
 */
@Composable
private fun ScriptAssetDialog(script: ExploreAssetsViewModel.ScriptRow, assetsViewModel: ExploreAssetsViewModel, onClose: () -> Unit) {
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClick = { onClose(); assetsViewModel.deployScript(script.id) }, content = AssetLambdas.floatingWindowPlacementLambda) },
        dismissButton = { TextButton(onClick = { onClose(); assetsViewModel.writeBackScript(script.id) }, content = AssetLambdas.workspaceWriteBackLambda) },
        title = { Text(script.name) },
        text = { ImportSnapshotSection(script) },
    )
}

/** The run sheet of a trial run: one field per parameter the sequence asks for, then 一键跑. */
@Composable
fun RunSheetDialog(sheet: ExploreHomeViewModel.RunSheet, homeViewModel: ExploreHomeViewModel) {
    AlertDialog(
        onDismissRequest = homeViewModel::closeRunSheet,
        confirmButton = { TextButton(onClick = { homeViewModel.startRun() }, enabled = !sheet.busy) { Text("一键跑") } },
        dismissButton = { TextButton(onClick = { homeViewModel.closeRunSheet() }) { Text("取消") } },
        title = TipsButtons.trialRunAction,
        text = {
            Column {
                sheet.params.forEach { param ->
                    OutlinedTextField(
                        value = sheet.values[param.ord].orEmpty(),
                        onValueChange = { homeViewModel.setParamValue(param.ord, it) },
                        label = { Text(param.label) },
                        singleLine = true,
                    )
                }
            }
        }
    )
}

/**
 * The background screen's status row at the top of the explore home; a tap opens its setup panel:
 * pairing by code (PairAndEnableCoroutine), the connection check (ConnectBackendAction) and the
 * close (CloseBackgroundAction).
 */
@Composable
private fun BackgroundScreenEntry(homeViewModel: ExploreHomeViewModel) {
    val lease by homeViewModel.screenState.collectAsState()
    val setup by homeViewModel.setupState.collectAsState()
    var open by rememberSaveable { mutableStateOf(false) }
    AssistantUiComponents.LeaseRow(lease, onShowDetails = { open = !open })
    if (open) {
        LeaseContent(
            lease,
            setup,
            onPair = { code ->
                // busy is set before the pairing starts; its failure clears it, a success leaves it to the check that follows.
                if (!homeViewModel.mutableSetupState.value.busy) {
                    homeViewModel.mutableSetupState.value = homeViewModel.mutableSetupState.value.copy(busy = true, isError = false)
                    homeViewModel.viewModelScope.launch { PairAndEnableCoroutine(homeViewModel, code).run() }
                }
            },
            // The start-script writer (ConsoleActionFunction kind 2 → CreateUsbScriptContinuation) is not in the tree.
            onGenerateScript = {},
            onCheck = ConnectBackendAction(homeViewModel),
            onCloseScreen = CloseBackgroundAction(homeViewModel),
            onDismiss = { open = false },
            onDone = { open = false },
        )
    }
}

/**
 * The explorer's privacy disclosure on the explore home, until it is acknowledged: 我已了解 records
 * `disclosure_acked` (ExploreActionLambda3 kind 1).
 */
@Composable
fun ConsentCard(consent: ExplorerPrivacyStore.Consent, onAck: () -> Unit) {
    if (consent.isGranted()) return
    Card(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Column(Modifier.padding(12.dp)) {
            Text("隐私说明", style = MaterialTheme.typography.titleSmall)
            Text(
                "扫描与试跑时，目标应用的界面文字和截图会发给你配置的大模型。",
                style = MaterialTheme.typography.bodySmall
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onAck) { Text("我已了解") }
            }
        }
    }
}
