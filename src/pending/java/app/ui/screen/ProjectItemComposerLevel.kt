// Pieces taken out of ProjectItemComposables.kt that only pending code calls, kept pending with
// their callers: ProjectLabel (reached only from the Java restart lambda app/ui/DialogComposable.java),
// the second SecondaryActionButton (the one with the hand-written (i, action, composer, modifier,
// enabled) ABI; the composable one stays in ProjectItemComposables.kt), StageList (PanelContentWrapper.java),
// ProjectItemCard/ProjectItemMenu (ItemGridContent.kt, ListItemContent.3.kt) and showProjectCard /
// ProjectItemList (ProjectItemContent2.kt), with KindBadge which they share.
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
import app.ui.display.ProjectDisplayMode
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
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.overlay.LaunchOverlay
import app.runcontrol.RunType
import kotlinx.coroutines.flow.update
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import app.runtime.ByteArrayUtils
import runtime.ComposeRuntime
import com.garroro.app.data.explore.ExploreIconPainter

@Suppress("UNCHECKED_CAST")
fun ProjectLabel(
    root: String,
    modifier: Modifier,
    composer: androidx.compose.runtime.Composer,
    i: Int,
) {
    // The bits of i mark each parameter as known unchanged, known changed or uncertain, and bit 0
    // forces recomposition. Slots that are uncertain are filled here by comparing against the
    // values stored from the last composition.
    val composerImpl = composer.startRestartGroup(-1597222880)
    // The root slot gets 4 when root differs from the stored value and 2 when it is equal.
    var dirty = if ((i and 6) == 0) (if (composerImpl.J(root)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.J(modifier)) 32 else 16)
    }
    // Skip only when root and modifier are both known unchanged, bit 0 is clear, and the composer
    // allows skipping. 0x13 masks bit 0 plus the 'unchanged' bit of each slot, and 18 is both
    // 'unchanged' bits set.
    if ((dirty and 0x13) != 18 || !composerImpl.t()) {
        composerImpl.K(-1968145680)
        val rootChanged = (dirty and 0xe) == 4
        var painter = composerImpl.f()
        // The painter is remembered across recompositions and rebuilt only when root changes or
        // nothing has been stored yet. Without this, a new painter would be created on every
        // recomposition.
        if (rootChanged || painter === androidx.compose.runtime.Composer.Empty) {
            painter = ExploreIconPainter(root, 4)
            composerImpl.D(painter)
        }
        composerImpl.T(false)
        // Shifting by 3 moves the modifier's change bits into the first slot, where the callee
        // expects them.
        x.v_2.a(dirty shr 3 and 0xe, composerImpl, modifier, painter as Function1<Any?, Unit>)
    } else {
        composerImpl.x()
    }
    composerImpl.V()?.let {
        // The restart lambda passes i or 1 so that bit 0 forces this call to run in full instead
        // of skipping again.
        it.d = { composer1: androidx.compose.runtime.Composer, _: Int ->
            ProjectLabel(
                root = root,
                modifier = modifier,
                composer = composer1,
                i = i or 1,
            )
        }
    }
}


fun SecondaryActionButton(
    i: Int,
    action: Function0<Unit>,
    composer: androidx.compose.runtime.Composer,
    modifier: Modifier,
    enabled: Boolean,
) {
    val composerImpl = composer.startRestartGroup(-1025375982)
    var dirty = if ((i and 6) == 0) (if (composerImpl.J(modifier)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.c(enabled)) 32 else 16)
    }
    if ((i and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.k(action)) 256 else 128)
    }
    // 0x93 masks bit 0 plus the 'unchanged' bits of all three slots, and 146 is those three
    // 'unchanged' bits set.
    if ((dirty and 0x93) != 146 || !composerImpl.t()) {
        composerImpl.K(-503260899)
        val remembered = composerImpl.f()
        // The interaction source is remembered with no key, so its press and hover state survives
        // recomposition.
        val interactionSource =
            (if (remembered === androidx.compose.runtime.Composer.Empty) J.x1.d(composerImpl) else remembered) as MutableInteractionSource
        composerImpl.T(false)
        T.w5_2.a(
            androidx.compose.foundation.b_2.b(modifier, interactionSource, null, enabled, null, action, 24),
            I.f_2.b(SecondaryButtonCornerRadius),
            secondaryButtonColor(composerImpl),
            0L,
            0,
            6,
            null,
            ProjectItemComposableSingletons.secondaryButtonContent,
            composerImpl,
            12804096,
            72,
        )
    } else {
        composerImpl.x()
    }
    composerImpl.V()?.let {
        it.d = { composer1: androidx.compose.runtime.Composer, _: Int ->
            SecondaryActionButton(i or 1, action, composer1, modifier, enabled)
        }
    }
}


private val BrandColor = Color(0xFF7C3AED)

@Composable
fun StageList(
    items: List<ConsoleProjectItem>,
    currentIndex: F.b_2,
    progress: Float,
    liftPx: Dp,
    dragProgress: Float,
    modifier: Modifier
) {
    // Clamping keeps an out-of-range progress from pushing alpha below 0 or above 1, or scale
    // outside 0.2..1.
    val clampedProgress = progress.coerceIn(0f, 1f)
    val itemAlpha = (1f - clampedProgress).coerceIn(0f, 1f)
    // Scale falls linearly from 1 at progress 0 to 0.2 at progress 1. For example, progress 0.5
    // gives scale 0.6 and alpha 0.5.
    val itemScale = 1f - clampedProgress.coerceIn(0f, 1f) * 0.8f

    Box(modifier = modifier.background(MaterialTheme.colorScheme.background)) {
        TopDecoration(dragProgress, itemScale, Modifier.align(Alignment.TopCenter))
        ProjectItemRow(
            items,
            currentIndex,
            false,
            Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(top = liftPx)
                .height(StageListHeight)
                .graphicsLayer { alpha = itemAlpha }
        )
    }
}

@Composable
private fun KindBadge(kind: ProjectItemKind, controlsEnabled: Boolean, modifier: Modifier) {
    // This when is exhaustive over ProjectItemKind, so a new kind will not compile until it gets a
    // badge or an early return.
    val (label, containerColor, contentColor) = when (kind) {
        // Plain projects carry no badge.
        ProjectItemKind.PROJECT -> return
        ProjectItemKind.OWN_APP -> Triple("总指挥官", BrandColor, Color.White)
        ProjectItemKind.RECEIVED_APP -> Triple("探索者", Color(0xFF0891B2), Color.White)
    }
    Text(
        text = label,
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(containerColor)
            .padding(horizontal = if (controlsEnabled) 4.dp else 5.dp, vertical = if (controlsEnabled) 1.dp else 2.dp),
        color = contentColor,
        fontSize = if (controlsEnabled) 8.sp else 9.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1
    )
}

@Composable
private fun ProjectItemCard(
    item: ConsoleProjectItem,
    modifier: Modifier,
    gestureImmersive: Boolean,
    hasOptions: Boolean,
    kind: ProjectItemKind,
    onOpen: () -> Unit,
    onLongPress: () -> Unit,
    onDismissMenu: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onMessage: () -> Unit,
    onShare: () -> Unit,
    onShareAck: () -> Unit,
) {
    // The date string is rebuilt only when updatedAt changes. The value is read as epoch
    // milliseconds, which is what Date expects.
    val dateStr = remember(item.updatedAt) {
        SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(item.updatedAt))
    }
    Box(modifier = modifier) {
        val interactionSource = remember { MutableInteractionSource() }
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = onLongPress,
                    onClick = onOpen
                ),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        ) {
            Text(text = dateStr)
        }
        // The badge is drawn after the Surface with zIndex 1, so it sits above the card. This
        // guard matches KindBadge returning early for PROJECT.
        if (kind == ProjectItemKind.OWN_APP || kind == ProjectItemKind.RECEIVED_APP) {
            KindBadge(
                kind = kind,
                controlsEnabled = gestureImmersive,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(4.dp)
                    .zIndex(1f)
            )
        }
        // Menu visibility follows hasOptions alone. A dismiss only calls onDismissMenu, so the
        // menu closes only when the caller clears hasOptions.
        ProjectItemMenu(
            expanded = hasOptions,
            kind = kind,
            onDismissRequest = onDismissMenu,
            onRename = onRename,
            onDelete = onDelete,
            onMessage = onMessage,
            onShare = onShare,
            onShareAck = onShareAck,
            isShared = item.isShared,
            isAcknowledged = item.isAcknowledged
        )
    }
}

@Composable
private fun ProjectItemMenu(
    expanded: Boolean,
    kind: ProjectItemKind,
    onDismissRequest: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onMessage: () -> Unit,
    onShare: () -> Unit,
    onShareAck: () -> Unit,
    isShared: Boolean,
    isAcknowledged: Boolean
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest) {
        ProjectMenuContent(
            kind = kind,
            onRename = onRename,
            onDelete = onDelete,
            onMessage = onMessage,
            onShare = onShare,
            onShareAck = onShareAck,
            isShared = isShared,
            isAcknowledged = isAcknowledged
        )
    }
}

/**
 * 项目列表中的矩形项目卡片。
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showProjectCard(
    item: ConsoleProjectItem,
    modifier: Modifier,
    selected: Boolean,
    kind: ProjectItemKind,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onInfo: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onInstall: () -> Unit,
    onShare: () -> Unit,
    onStop: () -> Unit,
) {
    // Formatted as month-day from epoch milliseconds. It is recomputed only when updatedAt
    // changes, so a locale change does not refresh it until then.
    val updated = remember(item.updatedAt) {
        SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(item.updatedAt))
    }
    Box(modifier = modifier) {
        val interactionSource = remember { MutableInteractionSource() }
        // With indication set to null, taps and long presses show no ripple.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = onLongClick,
                    onClick = onClick
                ),
            shape = RoundedCornerShape(10.dp),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f)
        ) {
            Text(
                text = updated,
                fontSize = 7.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Only app kinds get a badge. zIndex keeps it drawn above the card surface.
        if (kind == ProjectItemKind.OWN_APP || kind == ProjectItemKind.RECEIVED_APP) {
            KindBadge(
                kind,
                false,
                Modifier
                    .align(Alignment.TopStart)
                    .padding(6.dp)
                    .zIndex(1f)
            )
        }
        // Drawn last in the Box, so the menu sits over the card content.
        ProjectCardMenu(
            selected,
            kind,
            onInfo,
            onRename,
            onDelete,
            onInstall,
            onShare,
            onStop,
            item.isBusy,
            item.lastActionResult
        )
    }
}

/**
 * 项目卡片列表，卡片尺寸随显示模式与缩放比例变化。
 */
@Composable
fun ProjectItemList(
    items: List<ConsoleProjectItem>,
    displayMode: ProjectDisplayMode,
    scale: Float,
    selectedItem: ConsoleProjectItem?,
    onItemClick: (ConsoleProjectItem) -> Unit,
    onItemLongClick: (ConsoleProjectItem) -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onInstall: () -> Unit,
    onShare: () -> Unit,
    onStop: () -> Unit,
    onInfo: (ConsoleProjectItem) -> Unit,
) {
    // Scale is clamped to 0.5 to 2.0 before sizing. LARGE at a scale of 3 gives 140 × 2.0 = 280 dp
    // wide, and at 0.3 gives 70 dp.
    val clampedScale = scale.coerceIn(0.5f, 2.0f)
    val cardWidth = (when (displayMode) {
        ProjectDisplayMode.LIST -> 200
        ProjectDisplayMode.MEDIUM -> 110
        ProjectDisplayMode.LARGE -> 140
        ProjectDisplayMode.SMALL -> 88
    } * clampedScale).dp
    val cardHeight = (when (displayMode) {
        ProjectDisplayMode.LIST -> 72
        ProjectDisplayMode.MEDIUM -> 96
        ProjectDisplayMode.LARGE -> 118
        ProjectDisplayMode.SMALL -> 80
    } * clampedScale).dp
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(vertical = 4.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // No key is given, so items are tracked by position. selected uses equality with
        // selectedItem.
        items(items) { item ->
            showProjectCard(
                item = item,
                modifier = Modifier
                    .width(cardWidth)
                    .height(cardHeight),
                selected = item == selectedItem,
                kind = item.kind,
                onClick = { onItemClick(item) },
                onLongClick = { onItemLongClick(item) },
                onInfo = { onInfo(item) },
                onRename = onRename,
                onDelete = onDelete,
                onInstall = onInstall,
                onShare = onShare,
                onStop = onStop
            )
        }
    }
}

