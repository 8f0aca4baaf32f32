package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Article
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.garroro.app.domain.model.ProjectItemKind
import app.packaging.ObfuscationSettingsDialog
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.combinedClickable
import androidx.compose.material3.DropdownMenu
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.zIndex
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.ui.graphics.lerp
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import app.assistant.ui.LocalBottomNavHeight as LocalBottomBarHeight
import app.log.ConsoleLogBuffer
import options.ConsoleOptionsSheet
import publish.ProjectPublishSheet
import share.ShareFileScreen
import java.io.File
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.overlay.LaunchOverlay
import app.runcontrol.RunType
import kotlinx.coroutines.flow.update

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
    @get:JvmName("getCardPadding")
    val cardPadding: Dp
    @get:JvmName("getCardSpacing")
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

    init {
        surfaceColor = Color(0xFFFFFFFF)
        surfaceVariantColor = Color(0xFFF3F0FA)
        outlineColor = Color(0xFFE5E7EB)
        mutedTextColor = Color(0xFF6B7280)
        headerHeight = 200.dp
        sectionHeight = 56.dp
        sectionSpacing = 8.dp
        toolbarHeight = 48.dp
        topBarHeight = 56.dp
        cardPadding = 16.dp
        cardSpacing = 8.dp
        toolbarSpacing = 8.dp
        bannerCollapsedHeight = 56.dp
        sectionOverlap = 16.dp
        snapThreshold = 24.dp
        banners = PROJECT_ENTRIES
        tools = CONSOLE_ITEMS
        successColor = Color(0xFF22C55E)
        warningColor = Color(0xFFF59E0B)
        errorColor = Color(0xFFEF4444)
        infoColor = Color(0xFF3B82F6)
        debugColor = Color(0xFF9CA3AF)
        cardCornerRadius = 12.dp
    }

    @JvmStatic
    @Composable
    fun ConsoleScreen(
        onOpenProject: (File) -> Unit,
        onNavigateToAssistant: () -> Unit,
        onCreateScript: (String) -> Unit,
        onCreateProject: (String) -> Unit,
        onSettings: () -> Unit,
        onShowLogs: () -> Unit,
        onBannerVisible: (Boolean) -> Unit,
        initialTab: Int,
        viewModel: ConsoleViewModel,
        appLogCenter: ConsoleLogBuffer,
    ) {
        // The host's way to the explore screen (its Java restart lambdas keep this signature).
        val onOpenExplore = LocalOpenExplore.current
        val uiState = viewModel.uiState.collectAsState()
        // The same shareVm is passed to the publish sheet and both share screens, so they see one
        // devices and contacts state.
        val shareVm: ShareViewModel = viewModel()
        val shareUiState = shareVm.uiState.collectAsState()
        val appContext = LocalContext.current
        val showShareScreen = remember { mutableStateOf(false) }
        val showShareFileScreen = remember { mutableStateOf(false) }
        val showLanShareScreen = remember { mutableStateOf(false) }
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
                        onOpenExplore,
                    )
                },
            )

            // The overlay indicator is shown only while the header is not fully collapsed and the
            // first item has scrolled less than 35% of headerRange. Otherwise the plain indicator
            // is used, with its visibility flag taken from progress.
            if (collapse.value.progress < 1.0f && listState.firstVisibleItemIndex == 0 &&
                listState.firstVisibleItemScrollOffset < metrics.headerRange * 0.35f
            ) {
                ScrollablePager(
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
                { viewModel.dismissNewScript() },
                { viewModel.dismissNewProject() },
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

            // The import button's dialog: an app is imported by looking up and redeeming its pair code.
            val redeemDialog = uiState.value.pairRedeemDialog
            if (redeemDialog != null) {
                RedeemDialog(
                    redeemDialog,
                    { viewModel.dismissImport() },
                    InputUpdater(0, viewModel),
                    { viewModel.lookupPairCode(redeemDialog.codeInput) },
                    { viewModel.redeemPairCode(redeemDialog.codeInput) },
                )
            }

            // The item is read once for the dialog's initial name. The confirm lambda re-reads
            // selectedItem at click time and does nothing if it is null by then.
            if (showRenameDialog.value && selectedItem.value != null) {
                val item = selectedItem.value!!
                RenameProjectDialog(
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
                DeleteProjectDialog(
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
            // The sheet steps aside while a share screen it opened is up, and is back when that closes.
            if (projectSettings != null && !showShareScreen.value && !showShareFileScreen.value && !showLanShareScreen.value) {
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
                        showShareScreen.value = sharePayload.value != null
                    },
                    {
                        sharePayload.value = viewModel.buildSharePackage(projectSettings)
                        shareFileName.value = projectSettings.item.name
                        showShareFileScreen.value = sharePayload.value != null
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
                    {
                        sharePayload.value = viewModel.buildSharePackage(projectSettings)
                        shareFileName.value = projectSettings.item.name
                        showLanShareScreen.value = sharePayload.value != null
                    },
                )
            }

            // A protected project's share opens the pack dialog (buildSharePackage), which packs it into an own app.
            uiState.value.packDialog?.let { pack ->
                ObfuscationSettingsDialog(
                    pack.appName, emptyList(), emptyList(), pack.isPacking, false,
                    pack.obfuscateScripts, { on -> viewModel.updatePackDialog { it.copy(obfuscateScripts = on) } },
                    pack.protectionLevel, pack.canToggleProtection, { level -> viewModel.updatePackDialog { it.copy(protectionLevel = level) } },
                    true, pack.encrypt, { on -> viewModel.updatePackDialog { it.copy(encrypt = on) } },
                    false, {},
                    false, null, null, null, null, null, null, false,
                    { viewModel.confirmPack() }, { viewModel.dismissPackDialog() },
                    {
                        sharePayload.value = pack.packedPayload
                        shareFileName.value = pack.appName
                        showShareScreen.value = true
                    },
                    {
                        sharePayload.value = pack.packedPayload
                        shareFileName.value = pack.appName
                        showLanShareScreen.value = true
                    },
                    {}, {},
                    pack.packedPayload != null, pack.packedPayload != null, false, false, false, null, false, null, null,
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
            // An own app's detail: its pair code and who may pass it on.
            uiState.value.commanderDetail?.let { detail ->
                ShareDialog(
                    detail,
                    { viewModel.closeCommanderDetail() },
                    { viewModel.setCommanderSharePolicy(it, detail.allowLanShare) },
                    { viewModel.setCommanderSharePolicy(detail.allowBtShare, it) },
                    { viewModel.saveSharePolicy() },
                )
            }
        }

        // These screens are composed after the Box and so draw over it. Each return skips the
        // checks below, so a share screen takes precedence over diagnostics, and diagnostics over
        // the guide. The guide needs no return because nothing follows it.
        if (showShareScreen.value && sharePayload.value != null) {
            BtSendScreen(sharePayload.value!!, shareFileName.value, { showShareScreen.value = false }, shareVm)
            return
        }

        if (showLanShareScreen.value && sharePayload.value != null) {
            LanShareScreen(sharePayload.value!!, shareFileName.value, { showLanShareScreen.value = false }, shareVm)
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

    /** The project's thumbnail or kind icon at [size] dp (the restart lambda ItemThumbnailLambda replays it). */
    @JvmStatic
    @Composable
    fun drawItemThumbnail(kind: ProjectItemKind, thumbnailPath: String?, size: Float) = ProjectThumbnail(kind, thumbnailPath, size.dp)

    /** The delete/uninstall confirmation of a project (the restart lambda ConfirmActionDialogLambda replays it). */
    @JvmStatic
    @Composable
    fun ConfirmActionDialog(name: String, kind: ProjectItemKind, onDismiss: () -> Unit, onConfirm: () -> Unit) =
        DeleteProjectDialog(name, kind, onDismiss, onConfirm)

    /**
     * Page dots over the banner, shown while the list is at its top; drags there scroll the list
     * (the restart lambda ScrollablePagerLambda replays it).
     */
    @JvmStatic
    @Composable
    fun ScrollablePager(pagerState: PagerState, pageCount: Int, scroller: LazyListState, modifier: Modifier) {
        Box(modifier = modifier.fillMaxWidth()) {
            PagerGestureLayer(pagerState, pageCount, scroller, Modifier)
            PageIndicatorDots(
                pageCount,
                if (pageCount <= 0) 0 else pagerState.currentPage.mod(pageCount),
                Modifier.align(Alignment.BottomCenter).padding(bottom = 12.dp),
            )
        }
    }
}

/**
 * The console list below the banner: the upgrade / create / log row, the hot tools, the "我的项目"
 * header and the projects (tap opens or runs, long press for rename and delete), then the guide
 * and diagnostics links.
 */
fun ConsoleListContent(
    listTopPadding: Dp,
    viewModel: ConsoleViewModel,
    onNavigateToAssistant: () -> Unit,
    collapse: State<HeaderCollapseState>,
    onSettings: () -> Unit,
    context: Context,
    showDiagnostics: MutableState<Boolean>,
    showGuide: MutableState<Boolean>,
    uiState: State<ConsoleUiState>,
    showOptions: MutableState<Boolean>,
    optionsTarget: MutableState<ProjectItem?>,
    onOpenProject: (File) -> Unit,
    logFontScale: MutableFloatState,
    selectedItem: MutableState<ProjectItem?>,
    showRenameDialog: MutableState<Boolean>,
    showDeleteDialog: MutableState<Boolean>,
    showDeleteOptions: MutableState<Boolean>,
    onOpenExplore: () -> Unit,
): LazyListScope.() -> Unit = {
    item(key = "top") {
        Spacer(modifier = Modifier.height(listTopPadding))
    }
    item(key = "actions") {
        UpgradeStickyIndicators(
            collapse.value.progress,
            1.0f - collapse.value.progress,
            0.dp,
            collapse.value.progress,
            1.0f,
            { viewModel.startManualUpgrade() },
            { viewModel.openCreateProject() },
            { showOptions.value = true },
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background),
        )
    }
    item(key = "tools") {
        HotToolsPanel(1.0f - collapse.value.progress, ProjectItemComposables.tools) { tool ->
            when (tool.id) {
                "vault", "market" -> { home.MineTabRoute.requested.value = tool.id; onSettings() }
                "explore" -> onOpenExplore()
                else -> onNavigateToAssistant()
            }
        }
    }
    val projects = uiState.value.projects
    item(key = "header") {
        ProjectSectionHeader(
            projects.size,
            uiState.value.projectsExpanded,
            { viewModel.openCreateProject() },
            { showOptions.value = true },
            {},
            { viewModel.toggleProjectsExpanded() },
        )
    }
    if (projects.isEmpty()) {
        item(key = "empty") {
            Box(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background)) {
                EmptyProjectPlaceholder()
            }
        }
    } else {
        items(projects, key = { it.kind.name + ":" + (it.rootDir?.path ?: it.installedAppId ?: it.name) }) { project ->
            ConsoleProjectRow(
                project,
                onOpen = { dispatchItem(onOpenProject, viewModel, project) },
                onRename = {
                    selectedItem.value = project
                    showRenameDialog.value = true
                },
                onDelete = {
                    selectedItem.value = project
                    showDeleteDialog.value = true
                },
                onCopyPath = { project.rootDir?.let { copyPathToClipboard(context, it.absolutePath) } },
                onDetails = { project.installedAppId?.let { viewModel.openCommanderDetail(it) } },
                onShare = { viewModel.openProjectSettings(project) },
            )
        }
    }
    item(key = "links") {
        Row(
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background).padding(horizontal = 8.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            TextButton(onClick = { showGuide.value = true }) { Text("使用指南") }
            TextButton(onClick = { showDiagnostics.value = true }) { Text("诊断") }
        }
    }
}

// Part of the top-level declarations of ProjectItemComposables: the routine that dispatches a
// project item to its action.

internal fun dispatchItem(
    onFileSelected: (File) -> Unit,
    viewModel: ConsoleViewModel,
    item: ConsoleProjectItem
) {
    when (item.kind) {
        ProjectItemKind.WORKSPACE -> {
            item.rootDir?.let(onFileSelected)
        }
        ProjectItemKind.OWN_APP, ProjectItemKind.RECEIVED_APP -> {
            // Apps without an installed id are ignored.
            val appId = item.installedAppId ?: return
            if (item.kind != ProjectItemKind.OWN_APP && item.kind != ProjectItemKind.RECEIVED_APP) {
                return
            }
            // 去重：准备阶段连续点击时忽略后续
            if (viewModel.lastRunTarget == appId) {
                Log.i("RunPipeline", "runInstalledApp skipped appId=$appId prepareInFlight")
                return
            }
            val handle = viewModel.runSessions.startRun(
                RunType.CONSOLE,
                "控制台 · ${item.itemName}",
                0
            )
            if (handle == null) {
                // Another task holds the run slot: report it instead of starting
                val active = viewModel.runSessions.currentTitle() ?: "未知任务"
                Log.w("RunPipeline", "runInstalledApp rejected appId=$appId active=$active")
                viewModel.uiState.update { it.copy(message = "已有任务在运行：$active，请先停止") }
                return
            }
            val hadPrevious = viewModel.activeSessions.containsKey(appId)
            // Cancel any earlier job for this app and stop all runtime work before starting, so
            // only one run per app is tracked.
            viewModel.activeSessions.remove(appId)?.cancel()
            viewModel.runtimeFacade.stopAll()
            if (hadPrevious) {
                Log.i("RunPipeline", "runInstalledApp restart appId=$appId stopPrevious=true")
            }
            // Set only after the run slot is taken, so further taps on this app hit the skip check
            // above until the target is cleared.
            viewModel.lastRunTarget = appId
            val context = viewModel.context
            LaunchOverlay.startedAt = SystemClock.elapsedRealtime()
            LaunchOverlay.onDismiss = { viewModel.onOverlayDismissed() }
            val applicationContext = context.applicationContext
            // The overlay is shown from the main handler and gets the application context, not the
            // view model's.
            LaunchOverlay.mainHandler.post { LaunchOverlay.show(applicationContext) }
            val job = viewModel.viewModelScope.launch {
                viewModel.runInstalledApp(appId, handle, item)
            }
            // Recorded under appId so the next dispatch for this app cancels it.
            viewModel.activeSessions[appId] = job
            handle.setOnStop {
                job.cancel()
                viewModel.onRunStopped(handle)
            }
        }
    }
}
