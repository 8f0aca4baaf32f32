package app.ui.screen

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garroro.app.domain.model.ProjectItemKind
import components.LocalBottomBarHeight
import app.log.ConsoleLogBuffer
import options.ConsoleOptionsSheet
import publish.ProjectPublishSheet
import share.ShareFileScreen
import java.io.File

object ProjectItemComposables {
    val accentViolet = Color(0xFF7C3AED)
    val accentVioletLight = Color(0xFFA78BFA)
    val surfaceColor: Color
    val surfaceVariantColor: Color
    val outlineColor: Color
    val mutedTextColor: Color
    val headerHeight: Dp
    val sectionHeight: Dp
    val sectionSpacing: Dp
    val toolbarHeight: Dp
    val topBarHeight: Dp
    val cardPadding: Dp
    val cardSpacing: Dp
    val toolbarSpacing: Dp
    val bannerCollapsedHeight: Dp
    val sectionOverlap: Dp
    val snapThreshold: Dp
    val banners: List<ConsoleBanner>
    val tools: List<ConsoleTool>
    val successColor: Color
    val warningColor: Color
    val errorColor: Color
    val infoColor: Color
    val debugColor: Color
    val cardCornerRadius: Dp

    @Composable
    fun ConsoleScreen(
        onOpenProject: (File) -> Unit,
        onNavigateToAssistant: () -> Unit,
        onCreateScript: (String) -> Unit,
        onCreateProject: (String) -> Unit,
        onSettings: () -> Unit = {},
        onShowLogs: () -> Unit = {},
        onBannerVisible: (Boolean) -> Unit = {},
        initialTab: Int = 0,
        viewModel: ConsoleViewModel = viewModel(),
        appLogCenter: ConsoleLogBuffer,
    ) {
        val uiState = viewModel.uiState.collectAsState()
        // The same shareVm is passed to the publish sheet and both share screens, so they see one
        // devices and contacts state.
        val shareVm: ShareViewModel = viewModel()
        val shareUiState = shareVm.uiState.collectAsState()
        val appContext = LocalContext.current
        val showShareScreen = remember { mutableStateOf(false) }
        val showShareFileScreen = remember { mutableStateOf(false) }
        val showDiagnostics = remember { mutableStateOf(false) }
        val showGuide = remember { mutableStateOf(false) }
        val showAppLog = remember { mutableStateOf(false) }
        val sharePayload = remember { mutableStateOf<ByteArray?>(null) }
        val shareFileName = remember { mutableStateOf("") }
        val selectedItem = remember { mutableStateOf<ProjectItem?>(null) }

        // Also fires on first composition with false, so the host always receives an initial
        // value.
        LaunchedEffect(showDiagnostics.value) { onBannerVisible(showDiagnostics.value) }

        val listState = rememberLazyListState()
        val density = LocalDensity.current
        val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val bannerBaseHeight = bannerHeight()
        // The list content starts below the fixed header and the status bar.
        val listTopPadding = headerHeight + statusBarTop

        // Pixel geometry of the collapsing header, derived from the current insets
        val metrics = remember(density, statusBarTop, listTopPadding) {
            with(density) {
                val statusBarPx = statusBarTop.toPx()
                val listTopPx = listTopPadding.toPx()
                val sectionPx = (sectionHeight + sectionSpacing).toPx()
                val toolbarPx = (toolbarHeight + toolbarSpacing).toPx()
                // Scroll distance over which the header collapses: list top plus one section,
                // minus the top bar and status bar. With listTop 200 px, section 120 px, top bar
                // 80 px and status bar 24 px, that is 200 + 120 - 104 = 216 px. The floor of 1
                // keeps later divisions by this range finite.
                val collapseRange = (listTopPx + sectionPx - (topBarHeight.toPx() + statusBarPx)).coerceAtLeast(1.0f)
                // The part of a section not covered by the overlap, never negative.
                val overlapPx = (sectionPx - sectionOverlap.toPx()).coerceAtLeast(0.0f)
                // The overlap is capped at collapseRange - 1 so that the next value, collapseRange
                // minus overlap, stays at least 1 px. The fractions 0.55 and 0.375 of the section
                // height are also floored at 1 px.
                HeaderCollapseMetrics(
                    listTopPx,
                    sectionPx + toolbarPx,
                    sectionPx,
                    (0.55f * sectionPx).coerceAtLeast(1.0f),
                    overlapPx.coerceAtMost(collapseRange - 1.0f),
                    (collapseRange - overlapPx).coerceAtLeast(1.0f),
                    collapseRange,
                    (collapseRange - snapThreshold.toPx()).coerceAtLeast(0.0f),
                    snapThreshold.toPx().coerceAtLeast(1.0f),
                    (0.375f * sectionPx).coerceAtLeast(1.0f),
                )
            }
        }
        // derivedStateOf means readers of collapse recompose only when the computed state changes,
        // not on every scroll pixel.
        val collapse = remember(listState, metrics) { derivedStateOf { metrics.stateOf(listState) } }
        val isListScrolling = remember { mutableStateOf(false) }

        LaunchedEffect(listState, metrics) {
            // Mirrors isScrollInProgress into state. The collector restarts when listState or
            // metrics change.
            snapshotFlow { listState.isScrollInProgress }.collect { isListScrolling.value = it }
        }

        // Keyed on initialTab: refresh runs on entry and again whenever initialTab changes.
        LaunchedEffect(initialTab) { viewModel.refresh() }

        val view = LocalView.current
        // SideEffect runs after every successful recomposition, so insets are re-requested each
        // time.
        SideEffect { view.requestApplyInsets() }

        // Keyed on both messages. When both are set, only the error is shown, and clearMessages
        // runs right after, so the same message is not toasted again on the next recomposition.
        LaunchedEffect(uiState.value.toastMessage, uiState.value.errorMessage) {
            val message = uiState.value.errorMessage ?: uiState.value.toastMessage
            if (message != null) {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
                viewModel.clearMessages()
            }
        }

        val showRenameDialog = remember { mutableStateOf(false) }
        val showDeleteDialog = remember { mutableStateOf(false) }
        val showDeleteOptions = remember { mutableStateOf(false) }
        val showOptions = remember { mutableStateOf(false) }
        val optionsTarget = remember { mutableStateOf<ProjectItem?>(null) }
        val logFontScale = remember { mutableFloatStateOf(1.0f) }

        val bannerPagerState = rememberBannerPagerState(banners.size)
        // The banner box is never shorter than the collapsed strip plus the status bar, even when
        // bannerHeight() is smaller.
        val bannerBoxHeight = maxOf(bannerBaseHeight, bannerCollapsedHeight + statusBarTop)
        val progress = collapse.value.progress
        val topBarHeightWithInset = topBarHeight + statusBarTop
        // Alpha fades from 1 at progress 0 to 0.2 at progress 1, with progress clamped first.
        // Progress 0.5 gives 0.6.
        val topBarAlpha = 1.0f - progress.coerceIn(0.0f, 1.0f) * 0.8f

        // Layer order follows the zIndex values: banner 0, list 1, indicator overlay 2, top bar 5.
        Box(modifier = Modifier.fillMaxSize()) {
            BannerPager(
                banners,
                bannerPagerState,
                collapse.value.progress,
                statusBarTop,
                bannerBaseHeight,
                Modifier.align(Alignment.TopCenter).fillMaxWidth().height(bannerBoxHeight).zIndex(0.0f),
            )

            LazyColumn(
                modifier = Modifier.fillMaxSize().zIndex(1.0f),
                state = listState,
                contentPadding = PaddingValues(bottom = LocalBottomBarHeight.current),
                content = remember(
                    listTopPadding, collapse, viewModel, onNavigateToAssistant, onSettings, appContext, uiState,
                    onOpenProject,
                ) {
                    ConsoleListContent(
                        listTopPadding, viewModel, onNavigateToAssistant, collapse, onSettings, appContext,
                        showDiagnostics, showGuide, uiState, showOptions, optionsTarget, onOpenProject,
                        logFontScale, selectedItem, showRenameDialog, showDeleteDialog, showDeleteOptions,
                    )
                },
            )

            // The overlay indicator is shown only while the header is not fully collapsed and the
            // first item has scrolled less than 35% of headerRange. Otherwise the plain indicator
            // is used, with its visibility flag taken from progress.
            if (collapse.value.progress < 1.0f && listState.firstVisibleItemIndex == 0 &&
                listState.firstVisibleItemScrollOffset < metrics.headerRange * 0.35f
            ) {
                BannerIndicatorOverlay(
                    bannerPagerState,
                    banners.size,
                    listState,
                    Modifier.align(Alignment.TopCenter).padding(top = statusBarTop).zIndex(2.0f),
                )
            } else {
                BannerIndicator(bannerPagerState, banners.size, collapse.value.progress < 1.0f)
            }

            ConsoleTopBar(
                collapse.value.progress,
                collapse.value.offset,
                statusBarTop,
                bannerBaseHeight,
                topBarAlpha,
                { viewModel.openCreateScript() },
                { viewModel.openImport() },
                { showAppLog.value = true },
                Modifier.align(Alignment.TopCenter).fillMaxWidth().height(topBarHeightWithInset).zIndex(5.0f),
            )

            CreateItemDialogs(
                uiState.value.showNewScriptDialog,
                uiState.value.showNewProjectDialog,
                uiState.value.showImportDialog,
                uiState.value.importText,
                uiState.value.importError,
                { viewModel.dismissNewScript() },
                { viewModel.dismissNewProject() },
                { viewModel.dismissImport() },
                { viewModel.updateImportText(it) },
                { viewModel.importFromText(it) },
                { name ->
                    viewModel.dismissNewScript()
                    // The dialog is dismissed before the callback, so it is already closed if the
                    // callback navigates away.
                    onCreateScript(name)
                },
                { name ->
                    viewModel.dismissNewProject()
                    // Same order as the script case: dismiss first, then hand the name on.
                    onCreateProject(name)
                },
            )

            // The item is read once for the dialog's initial name. The confirm lambda re-reads
            // selectedItem at click time and does nothing if it is null by then.
            if (showRenameDialog.value && selectedItem.value != null) {
                val item = selectedItem.value!!
                RenameItemDialog(
                    item.name,
                    {
                        showRenameDialog.value = false
                        selectedItem.value = null
                    },
                    { newName ->
                        selectedItem.value?.let { viewModel.rename(it, newName) }
                        showRenameDialog.value = false
                        selectedItem.value = null
                    },
                )
            }

            val pendingImport = uiState.value.pendingImport
            if (pendingImport != null) {
                PendingImportDialog(
                    pendingImport,
                    { viewModel.dismissPendingImport() },
                    { viewModel.renamePendingImport(it) },
                    { viewModel.replacePendingImport() },
                    { viewModel.confirmPendingImport() },
                )
            }

            val pendingInstall = uiState.value.pendingInstall
            if (pendingInstall != null) {
                PendingInstallDialog(
                    pendingInstall,
                    { viewModel.dismissPendingInstall() },
                    { viewModel.setInstallName(it) },
                    { viewModel.setInstallTarget(it) },
                    { viewModel.confirmPendingInstall() },
                )
            }

            if (showDeleteDialog.value && selectedItem.value != null) {
                val item = selectedItem.value!!
                DeleteItemDialog(
                    item.name,
                    item.kind,
                    {
                        showDeleteDialog.value = false
                        selectedItem.value = null
                    },
                    {
                        showDeleteDialog.value = false
                        // An OWN_APP item goes through a second dialog. selectedItem is kept set
                        // here so the options dialog below still has its item.
                        if (item.kind == ProjectItemKind.OWN_APP) {
                            showDeleteOptions.value = true
                        } else {
                            viewModel.delete(item)
                            selectedItem.value = null
                        }
                    },
                )
            }

            if (showDeleteOptions.value && selectedItem.value != null) {
                val item = selectedItem.value!!
                DeleteOptionsDialog(
                    item.name,
                    {
                        // Both choices clear the dialog and the selection after starting the
                        // delete. The second choice calls deleteWithData instead of delete.
                        viewModel.delete(item)
                        showDeleteOptions.value = false
                        selectedItem.value = null
                    },
                    {
                        viewModel.deleteWithData(item)
                        showDeleteOptions.value = false
                        selectedItem.value = null
                    },
                )
            }

            if (showAppLog.value) {
                appLogCenter.entries.collectAsState()
                Dialog(onDismissRequest = { showAppLog.value = false }) {
                    Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF1C1B1F)) {
                        AppLogPanel(appLogCenter) { showAppLog.value = false }
                    }
                }
            }

            ConsoleOptionsSheet(
                showOptions.value,
                { optionsTarget.value = null },
                uiState.value.runMode,
                { viewModel.setRunMode(it) },
                uiState.value.logLevel,
                uiState.value.floatingLogEnabled,
                { viewModel.setLogLevel(it) },
                { viewModel.toggleFloatingLog() },
                logFontScale.floatValue,
                { logFontScale.floatValue = it },
                { showOptions.value = false },
            )

            val projectSettings = uiState.value.projectSettings
            if (projectSettings != null) {
                ProjectPublishSheet(
                    projectSettings.item.name,
                    shareUiState.value.devices,
                    shareUiState.value.contacts,
                    shareUiState.value.isLoading,
                    projectSettings.protectionEnabled,
                    projectSettings.protectionLocked,
                    { viewModel.setProtectionEnabled(it) },
                    projectSettings.protectionLevel,
                    projectSettings.hideSource,
                    { viewModel.setProtectionLevel(it) },
                    projectSettings.isPublished,
                    projectSettings.autoUpdate,
                    { viewModel.setAutoUpdate(it) },
                    projectSettings.allowCopy,
                    { viewModel.setAllowCopy(it) },
                    projectSettings.isImported,
                    projectSettings.description,
                    { viewModel.setDescription(it) },
                    projectSettings.version,
                    { viewModel.setVersion(it) },
                    projectSettings.changelog,
                    { viewModel.setChangelog(it) },
                    projectSettings.isPublishing,
                    { viewModel.publish() },
                    { viewModel.unpublish() },
                    {
                        // The package is built at tap time from the current settings. It stays in
                        // sharePayload until the share screen closes.
                        sharePayload.value = viewModel.buildSharePackage(projectSettings)
                        shareFileName.value = projectSettings.item.name
                        showShareScreen.value = true
                    },
                    {
                        sharePayload.value = viewModel.buildSharePackage(projectSettings)
                        shareFileName.value = projectSettings.item.name
                        showShareFileScreen.value = true
                    },
                    { target -> shareVm.sendProject(projectSettings.item, target) },
                    { viewModel.syncProject(projectSettings) },
                    projectSettings.canExport,
                    projectSettings.canShare,
                    projectSettings.isSyncing,
                    projectSettings.isSyncing,
                    !projectSettings.isImported && projectSettings.item.kind == ProjectItemKind.OWN_APP,
                    projectSettings.publishInfo,
                    projectSettings.isOwner,
                    projectSettings.ownerName,
                    { viewModel.closeProjectSettings() },
                )
            }

            val pairingInfo = uiState.value.pairingInfo
            if (pairingInfo != null) {
                AlertDialog(
                    onDismissRequest = { viewModel.dismissPairingCode() },
                    confirmButton = {
                        TextButton(onClick = { viewModel.dismissPairingCode() }) {
                            Text("\u786e\u5b9a")
                        }
                    },
                    title = { Text("\u914d\u5bf9\u7801\uff08\u544a\u77e5\u5bf9\u65b9\uff09") },
                    text = { Text("\u914d\u5bf9\u7801\uff1a" + pairingInfo.code) },
                )
            }
        }

        // These screens are composed after the Box and so draw over it. Each return skips the
        // checks below, so a share screen takes precedence over diagnostics, and diagnostics over
        // the guide. The guide needs no return because nothing follows it.
        if (showShareScreen.value && sharePayload.value != null) {
            ProjectShareScreen(sharePayload.value!!, shareFileName.value, { showShareScreen.value = false }, shareVm)
            return
        }

        if (showShareFileScreen.value && sharePayload.value != null) {
            ShareFileScreen(sharePayload.value!!, shareFileName.value, { showShareFileScreen.value = false }, shareVm)
            return
        }

        if (showDiagnostics.value) {
            DiagnosticsScreen({ showDiagnostics.value = false }, onShowLogs, null, null, null)
            return
        }

        if (showGuide.value) {
            GuideScreen({ showGuide.value = false }, null)
        }
    }
}
