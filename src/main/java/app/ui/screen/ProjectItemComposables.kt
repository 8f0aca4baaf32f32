/*
 * Reusable Compose pieces for a project home screen: palette and spacing constants, two fixed
 * entry lists, pill buttons, a looping banner pager, confirmation and rename dialogs, and a
 * project thumbnail loader. Most visual pieces take a 0..1 float from the caller and turn it into
 * alpha, label width, enabled state or whether a piece is composed at all. The caller derives
 * those floats from list scroll, using scrollOffset and progressBetween. UpgradeStickyIndicators
 * smooths them with stiff springs and feeds UpgradeBanner, StartCreatingButton and LogButton. On
 * the pager path, rememberPagerState creates a large virtual page range, AutoScrollEffect advances
 * it, BannerPager maps each virtual page back to a real item with mod, and PagerGestureLayer sends
 * vertical drags to a LazyListState. User actions leave every composable only through callback
 * parameters.
 */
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
import java.io.File
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.overlay.LaunchOverlay
import app.runcontrol.RunType
import kotlinx.coroutines.flow.update
val BRAND_VIOLET = Color(0xFF7C3AED)
val BRAND_VIOLET_SOFT = Color(0xFFA78BFA)
private val BRAND_BLUE = Color(0xFF3B82F6)
val WHITE_ALPHA_10 = Color.White.copy(alpha = 0.1f)
val WHITE_ALPHA_05 = Color.White.copy(alpha = 0.05f)
val WHITE_ALPHA_08 = Color.White.copy(alpha = 0.08f)
val BRAND_TINT = BRAND_VIOLET.copy(alpha = 0.15f)
val CARD_HORIZONTAL_PADDING = 168.dp
val CARD_CONTENT_SPACING = 118.dp
val ICON_TITLE_GAP = 10.dp
val TITLE_TAG_GAP = 44.dp
val TAG_GAP = 48.dp
val PAGE_VERTICAL_PADDING = 24.dp
val CARD_VERTICAL_PADDING = 16.dp
val PREVIEW_MIN_HEIGHT = 120.dp
/**
 * Sum of five fixed dimensions: 168 + 118 + 10 + 44 + 120 = 460.dp. Changing any of them changes
 * this minimum.
 */
val CARD_MIN_HEIGHT =
    CARD_HORIZONTAL_PADDING +
        CARD_CONTENT_SPACING +
        ICON_TITLE_GAP +
        TITLE_TAG_GAP +
        PREVIEW_MIN_HEIGHT
/**
 * Same value as PAGE_VERTICAL_PADDING, 24.dp.
 */
val HEADER_MIN_HEIGHT = PAGE_VERTICAL_PADDING
val FRAME_CORNER = 32.dp
/**
 * Fixed in-memory list with three entries and distinct string ids.
 */
val PROJECT_ENTRIES = listOf(
    ProjectEntry(
        id = "intro-tutorial",
        title = "新手教程",
        subtitle = "智流帮你",
    ),
    ProjectEntry(
        id = "intro-record",
        title = "录制即脚本",
        subtitle = "点击、滑动全程可视化",
    ),
    ProjectEntry(
        id = "intro-ai",
        title = "AI 助手",
        subtitle = "对话即可生成自动化脚本",
    ),
)
/**
 * Four tools. ConsoleToolRow shows the first character of each title as the tile glyph, so titles
 * should start with a meaningful character.
 */
val CONSOLE_ITEMS = listOf(
    ConsoleTool(id = "vault", title = "保险柜"),
    ConsoleTool(id = "workshop", title = "组件工坊"),
    ConsoleTool(id = "explore", title = "探索地图"),
    ConsoleTool(id = "market", title = "插件市场"),
)
val CARD_TITLE_COLOR = Color(0xFF7C3AED)

val CARD_BADGE_BACKGROUND = Color(0xFFC4B5FD)

val CARD_BADGE_TEXT = Color(0xFF1F2937)

val CARD_SECONDARY_COLOR = Color(0xFF4B5563)

/**
 * ARGB literal whose alpha byte 0xE6 is about 90 percent, so a little of the content behind shows
 * through.
 */
val BACKDROP_BACKGROUND = Color(0xE6F5FAFF)
val CARD_BORDER_STROKE = Color.White.copy(alpha = 0.92f)

val PREVIEW_ICON_TINT = Color(0xFF1E293B)
val TOP_SIDE_PAGE_BUTTON_HEIGHT = 58.dp

/**
 * Fades and disables the two action buttons as collapseProgress rises from 0 toward 1.
 */
@Composable
fun BottomActionBar(
    collapseProgress: Float,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Example: collapseProgress 0.3 gives alpha 0.7. Values outside 0..1 are clamped, so a
    // progress of -0.2 still gives full opacity rather than more.
    val visibility = (1.0f - collapseProgress).coerceIn(0.0f, 1.0f)
    Column(modifier = Modifier.fillMaxWidth()) {
        // Alpha is applied through graphicsLayer, which does not affect layout, so the bar keeps
        // its 118.dp height even when fully transparent.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(CARD_CONTENT_SPACING)
                .padding(horizontal = 16.dp)
                .graphicsLayer { alpha = visibility },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Both buttons stop reacting once the bar is mostly collapsed.
            PrimaryActionButton(
                modifier = Modifier.weight(1.6f, fill = true).fillMaxHeight(),
                enabled = collapseProgress < 0.85f,
                onClick = onPrimaryClick,
            )
            // After the 12.dp gap, the remaining row width is split 1.6 : 1 between the primary
            // and secondary buttons.
            SecondaryActionButton(
                modifier = Modifier.weight(1.0f, fill = true).fillMaxHeight(),
                enabled = collapseProgress < 0.85f,
                onClick = onSecondaryClick,
            )
        }
        // This gap is always laid out, whatever the collapse value.
        Spacer(modifier = Modifier.height(ICON_TITLE_GAP))
    }
}

/**
 * Two-way uninstall choice. Only the confirm button calls onConfirm. The text button and a tap
 * outside the dialog both call onDismiss, so the caller cannot tell those two apart.
 */
@Composable
fun ConfirmUninstallDialog(
    displayName: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onConfirm) {
                Text("同步卸载")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("仅卸载本机")
            }
        },
        title = {
            Text("卸载探索者")
        },
        text = {
            Text("是否同步卸载所有已配对设备上的探索者「$displayName」？取消则仅卸载本机。")
        },
    )
}

@Composable
fun ConsoleToolRow(
    tools: List<ConsoleTool>,
    onSelect: (ConsoleTool) -> Unit,
    modifier: Modifier,
) {
    // A background luminance below 0.5 is treated as a dark theme and uses the surface color;
    // otherwise tiles are plain white.
    val tileColor = if (MaterialTheme.colorScheme.background.luminance() < 0.5f) {
        MaterialTheme.colorScheme.surface
    } else {
        Color.White
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        // Every tool gets weight 1, so the row width is split equally however many tools are
        // passed.
        for (tool in tools) {
            Column(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onSelect(tool) },
                    )
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Surface(
                    modifier = Modifier.size(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    color = tileColor,
                    tonalElevation = 0.dp,
                    shadowElevation = 3.dp,
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The tile shows only the first character of the title as its glyph.
                        Text(text = tool.title.take(1))
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Long titles wrap to at most two lines, then end in an ellipsis.
                Text(
                    text = tool.title,
                    modifier = Modifier.padding(horizontal = 2.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}

/**
 * Same dark-theme test as ConsoleToolRow, but translucent: surface at 82 percent alpha on dark
 * backgrounds, white at 90 percent on light ones.
 */
@Composable
fun actionButtonColor(): Color {
    return if (MaterialTheme.colorScheme.background.luminance() < 0.5f) {
        MaterialTheme.colorScheme.surface.copy(alpha = 0.82f)
    } else {
        Color.White.copy(alpha = 0.9f)
    }
}

/**
 * The shadow is applied before the clip so it stays visible outside the pill. The clickable comes
 * before the padding, so the padded area also takes taps.
 */
@Composable
fun LogButton(onClick: () -> Unit) {
    val shape = CircleShape
    Row(
        modifier = Modifier
            .shadow(elevation = 3.dp, shape = shape)
            .clip(shape)
            .background(BACKDROP_BACKGROUND)
            .border(width = 1.dp, color = CARD_BORDER_STROKE, shape = shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.Article,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = PREVIEW_ICON_TINT,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = "日志",
            color = PREVIEW_ICON_TINT,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * The click handling goes on the caller's modifier, so weight and fillMaxHeight from
 * BottomActionBar apply to the tappable area too. When enabled is false, taps are ignored while
 * the button stays visible.
 */
@Composable
fun SecondaryActionButton(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Surface(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClick = onClick,
        ),
        shape = RoundedCornerShape(PAGE_VERTICAL_PADDING),
        color = actionButtonColor(),
        tonalElevation = 0.dp,
        shadowElevation = 6.dp,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text("日志")
        }
    }
}

val PrimaryViolet = Color(4286331629L)

/** Shown when there are no projects yet. */
@Composable
fun EmptyProjectPlaceholder() {
    // The icon is drawn at 40 percent and the hint text at 70 percent of onSurfaceVariant, so the
    // heading is the most prominent element.
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val themeColor = MaterialTheme.colorScheme.onSurfaceVariant
        Icon(Icons.Filled.FolderOpen, contentDescription = null, modifier = Modifier.size(48.dp), tint = themeColor.copy(alpha = 0.4f))
        Spacer(modifier = Modifier.height(10.dp))
        Text("还没有项目", color = themeColor, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            "点击上方「开始创作」即可开始，我们会自动建好项目文件夹",
            color = themeColor.copy(alpha = 0.7f),
            fontSize = 12.sp,
        )
    }
}


val LightViolet = Color(4289170426L)

/**
 * The width argument sets opacity, clamped to 0..1, and the click threshold. It does not set the
 * layout width. Example: 0.3 draws at 30 percent opacity and ignores taps, while 0.8 draws at 80
 * percent and responds.
 */
@Composable
fun StartCreatingButton(
    width: Float,
    action: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The pill is built on a fresh Modifier; the supplied modifier is not applied.
    val shape = CircleShape
    // Order matters here. The shadow is drawn first and the content is clipped to the same
    // shape, then the background and the 1-unit border are drawn inside that clip.
    // The click handler sits outside the 14 by 8 padding, so the whole pill responds to taps.
    // The button is enabled only when width is above 0.55, so at 0.55 itself it ignores
    // clicks.
    Row(
        modifier = Modifier
            .graphicsLayer { alpha = width.coerceIn(0.0f, 1.0f) }
            .shadow(elevation = 3.dp, shape = shape)
            .clip(shape)
            .background(ActionPillBackground)
            .border(width = 1.dp, color = ActionPillBorder, shape = shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = width > 0.55f,
                onClick = action,
            )
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and label share ActionPillContent so they match the pill style used by
        // UpgradeBanner.
        Icon(Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(18.dp), tint = ActionPillContent)
        Spacer(modifier = Modifier.width(6.dp))
        Text("开始创作", color = ActionPillContent, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}


/**
 * The height argument is a 0..1 progress, not a size. It is clamped, then animated with a
 * critically damped, very stiff spring, so it follows the input closely without overshoot.
 */
@Composable
fun HotToolsPanel(
    height: Float,
    tools: List<ConsoleTool>,
    onClick: (ConsoleTool) -> Unit,
) {
    val bgProgress = animateFloatAsState(
        targetValue = height.coerceIn(0.0f, 1.0f),
        animationSpec = spring(dampingRatio = 1.0f, stiffness = 10000.0f),
        label = "toolsPanelBg",
    )
    val fraction = bgProgress.value
    // Example: a fraction of 0.5 gives a title color halfway between PanelTitleColor and
    // onBackground, and a half-transparent panel background.
    val titleColor = lerp(PanelTitleColor, MaterialTheme.colorScheme.onBackground, fraction)
    val panelColor = MaterialTheme.colorScheme.background
    val shape = RoundedCornerShape(topStart = PanelCornerRadius, topEnd = PanelCornerRadius)
    // Fixed-height container holding the pinned title and the tool list.
    // The box height is the sum of the title and list heights, so the title stays pinned above
    // a list of fixed height.
    Box(modifier = Modifier.fillMaxWidth().height(PanelTitleHeight + ToolListHeight)) {
        // matchParentSize keeps this background layer from adding to the Box size; only its alpha
        // follows the animated progress.
        Box(
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer { alpha = bgProgress.value }
                .clip(shape)
                .background(panelColor),
        )
        // Content column: title above the tool list.
        Column(modifier = Modifier.fillMaxSize()) {
            // wrapContentHeight centers the single-line title vertically within the fixed
            // PanelTitleHeight.
            Text(
                "热门工具",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PanelTitleHeight)
                    .padding(start = 16.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = titleColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
            HotToolsList(tools, onClick, Modifier.fillMaxWidth().height(ToolListHeight))
        }
    }
}


/**
 * "立即升级" pill. Once [progress] reaches 0.98 the shadow and border are dropped,
 * and the label's width shrinks as [progress] approaches 1.
 */
@Composable
fun UpgradeBanner(
    progress: Float,
    action: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Values outside 0..1 are clamped first, so the 0.98 test and the label fraction always see a
    // valid progress.
    val clamped = progress.coerceIn(0.0f, 1.0f)
    // Above this threshold the pill drops its shadow and border and switches to the flat
    // background color Color.Transparent.
    val complete = clamped >= 0.98f
    // Example: progress 0.25 gives a label at 75 percent of UpgradeLabelWidth and 75 percent
    // alpha; at 1 the label is zero wide and only the icon remains.
    val labelFraction = (1.0f - clamped).coerceIn(0.0f, 1.0f)
    val shape = CircleShape
    Row(
        modifier = Modifier
            .then(if (complete) Modifier else Modifier.shadow(elevation = 3.dp, shape = shape))
            .clip(shape)
            .background(if (complete) Color.Transparent else ActionPillBackground)
            .then(if (complete) Modifier else Modifier.border(1.dp, ActionPillBorder, shape))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = action,
            )
            .padding(horizontal = 10.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UpgradeIcon(Modifier.size(16.dp))
        // clipToBounds hides the text as the width shrinks, and softWrap = false keeps the text on
        // one line instead of wrapping into a taller row.
        Row(
            modifier = Modifier
                .width(UpgradeLabelWidth * labelFraction)
                .clipToBounds()
                .graphicsLayer { alpha = labelFraction },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                "立即升级",
                color = ActionPillContent,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                softWrap = false,
            )
        }
    }
}


// Members used but not declared here are found in the other sections.
val Violet600 = Color(0xFF7C3AED)
val Violet400 = Color(0xFFA78BFA)

/**
 * Fills the whole canvas with a top-to-bottom gradient between two fixed blues.
 */
@Composable
internal fun AccentGradientCanvas(modifier: Modifier) {
    val startColor = Color(0xFF5BA8FF)
    val endColor = Color(0xFF3B82F6)
    Canvas(modifier = modifier) {
        drawRect(brush = Brush.verticalGradient(listOf(startColor, endColor)))
    }
}

// Scroll distance of the list, using the known item heights once the first items are scrolled past.
internal fun scrollOffset(listState: LazyListState, heights: ItemHeights): Float {
    // Example: at index 0 the raw pixel offset is returned. At index 1 with offset 30 and
    // heights.first 200, the result is 230. At index 2 heights.second is added as well. From index
    // 3 on, the result stays at heights.first + heights.second.
    val index = listState.firstVisibleItemIndex
    var offset = listState.firstVisibleItemScrollOffset.toFloat()
    if (index > 0) {
        offset = when (index) {
            1 -> offset + heights.first
            2 -> offset + (heights.first + heights.second)
            else -> heights.first + heights.second
        }
    }
    return offset
}

/**
 * Puts the path on the primary clipboard with the label "path", then shows a short toast.
 */
internal fun copyPathToClipboard(context: Context, path: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("path", path))
    Toast.makeText(context, "\u8def\u5f84\u5df2\u590d\u5236", Toast.LENGTH_SHORT).show()
}

// Position of value within [start, start + range], clamped to 0..1; a non-positive range acts as a step.
internal fun progressBetween(value: Float, start: Float, range: Float): Float {
    if (range <= 0f) {
        return if (value >= start) 1f else 0f
    }
    return ((value - start) / range).coerceIn(0f, 1f)
}

// Height of the image when scaled to the screen width.
@Composable
internal fun scaledHeaderImageHeight(): Dp {
    // The same drawable resource is used by HeaderImage, so the computed height matches the image
    // it sizes.
    val painter = painterResource(2131230853)
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    val imageSize = painter.intrinsicSize
    // An intrinsic size that is unspecified (NaN), zero or infinite fails these tests, and the
    // fixed fallback ratio is used instead.
    val ratio = if (imageSize.width > 0f && imageSize.height > 0f &&
        abs(imageSize.width) <= Float.MAX_VALUE && abs(imageSize.height) <= Float.MAX_VALUE
    ) {
        imageSize.height / imageSize.width
    } else {
        0.8975864f
    }
    // Example: a 1000 by 800 image gives a ratio of 0.8; on a 400.dp-wide screen that is 320.dp.
    return (screenWidth * ratio).dp
}

// With more than one page the pager gets many virtual pages and starts in the middle, so it can loop.
@Composable
internal fun rememberPagerState(
    pageCount: Int
): PagerState {
    // Example: pageCount 3 gives 1536 virtual pages starting at 768. Since 768 mod 3 is 0, the
    // pager opens on the first real item with 768 pages available on each side. A count of 0 or 1
    // is used as is, starting at page 0.
    val virtualPageCount = if (pageCount <= 1) pageCount else pageCount * 512
    val initialPage = if (pageCount <= 1) 0 else pageCount * 256
    return androidx.compose.foundation.pager.rememberPagerState(
        initialPage = initialPage,
        initialPageOffsetFraction = 0f
    ) { virtualPageCount }
}

@Composable
internal fun AutoScrollEffect(pagerState: PagerState, pageCount: Int, enabled: Boolean) {
    // Keyed on pageCount and enabled, so a change in either cancels the running loop and starts a
    // new one.
    LaunchedEffect(pageCount, enabled) {
        if (!enabled || pageCount <= 1) return@LaunchedEffect
        while (true) {
            // animateScrollToPage suspends until the animation ends, so each 3-second wait starts
            // after the previous page change has finished.
            delay(3000L)
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }
}

@Composable
internal fun PageIndicatorDots(
    count: Int,
    current: Int,
    modifier: Modifier
) {
    // Nothing is drawn for zero or one page.
    if (count <= 1) return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selected dot becomes a 16.dp pill at 75 percent alpha; the others are 6.dp dots at
        // 28 percent. If current is outside 0 until count, no dot is highlighted.
        repeat(count) { index ->
            val isSelected = current == index
            Box(
                modifier = Modifier
                    .size(width = if (isSelected) 16.dp else 6.dp, height = 6.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(
                        if (isSelected) IndicatorDotColor.copy(alpha = 0.75f)
                        else IndicatorDotColor.copy(alpha = 0.28f)
                    )
            )
        }
    }
}

@Composable
internal fun HeaderImage(height: Dp, collapseProgress: Float, modifier: Modifier) {
    // Fills the width, is cropped to the given height, and fades out as collapseProgress grows,
    // for example to half opacity at 0.5.
    val painter = painterResource(2131230853)
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth(1f)
            .height(height)
            .graphicsLayer { alpha = 1f - collapseProgress },
        contentScale = ContentScale.Crop
    )
}

@Composable
internal fun PagerGestureLayer(
    pagerState: PagerState,
    pageCount: Int,
    listState: LazyListState,
    modifier: Modifier
) {
    // Automatic paging only runs when there is more than one page.
    val scope = rememberCoroutineScope()
    AutoScrollEffect(pagerState, pageCount, pageCount > 1)
    // Remembered per listState, so the connection is rebuilt only when a different list state is
    // passed.
    val connection = remember(listState) {
        object : NestedScrollConnection {
            /**
             * Any nonzero vertical delta is forwarded to the list with its sign flipped, and the
             * whole delta is reported as consumed. Children therefore receive no vertical scroll,
             * and the list moves as if the drag had started on it.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (available.y == 0f) return Offset.Zero
                scope.launch { listState.scrollBy(-available.y) }
                return Offset(0f, available.y)
            }
        }
    }
    Box(
        modifier = modifier
            .fillMaxWidth(1f)
            .height(PagerHeight)
            .nestedScroll(connection)
            .pointerInput(pageCount) {
                // With zero or one page, horizontal drags are not intercepted at all.
                if (pageCount <= 1) return@pointerInput
                // Each drag event is consumed and launches its own scrollBy on the pager. The
                // pager follows the finger directly; no fling is applied when the drag is
                // released.
                detectHorizontalDragGestures { change, dragAmount ->
                    change.consume()
                    scope.launch { pagerState.scrollBy(-dragAmount) }
                }
            }
    )
}

@Composable
internal fun BannerPager(
    items: List<*>,
    pagerState: PagerState,
    userScrollEnabled: Boolean,
    modifier: Modifier
) {
    Box(modifier = modifier) {
        val size = items.size
        // The virtual page index is reduced with mod, which is never negative, so every virtual
        // page maps to an item in 0 until size.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = userScrollEnabled
        ) { page ->
            Text(text = items[page.mod(size)].toString())
        }
        // The size check keeps the indicator index at 0 when the list is empty instead of taking a
        // modulus by zero.
        val current = if (size <= 0) 0 else pagerState.currentPage.mod(size)
        PageIndicatorDots(
            size,
            current,
            Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 12.dp)
        )
    }
}

@Composable
internal fun DeleteProjectDialog(
    name: String,
    kind: ProjectItemKind,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Both app kinds use the uninstall wording. Any other kind uses the delete wording, and the
    // message embeds the name.
    val isApp = kind == ProjectItemKind.OWN_APP || kind == ProjectItemKind.RECEIVED_APP
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onConfirm,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
            ) {
                Text(if (isApp) "\u5378\u8f7d" else "\u5220\u9664")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("\u53d6\u6d88")
            }
        },
        title = {
            Text(if (isApp) "\u786e\u8ba4\u5378\u8f7d" else "\u786e\u8ba4\u5220\u9664")
        },
        text = {
            Text(
                if (isApp) "\u786e\u5b9a\u8981\u5378\u8f7d\u300c$name\u300d\u5417\uff1f\u6b64\u64cd\u4f5c\u4e0d\u53ef\u64a4\u9500\u3002"
                else "\u786e\u5b9a\u8981\u5220\u9664\u9879\u76ee\u300c$name\u300d\u5417\uff1f\u6b64\u64cd\u4f5c\u4e0d\u53ef\u64a4\u9500\u3002"
            )
        }
    )
}

@Composable
internal fun UpgradeStickyIndicators(
    upgradeCollapse: Float,
    createSticky: Float,
    upgradeCircleSize: Dp,
    createButtonWidth: (Float),
    createButtonHeight: (Float),
    onUpgradeClick: () -> Unit,
    onCreateStickyClick: () -> Unit,
    onLogClick: () -> Unit,
    modifier: Modifier
) {
    // Both inputs are clamped and then spring-animated with the same critically damped, stiff
    // settings, so the indicators follow scroll closely without bouncing.
    val upgradeProgressValue = animateFloatAsState(
        targetValue = upgradeCollapse.coerceIn(0f, 1f),
        animationSpec = spring(dampingRatio = 1f, stiffness = 10000f),
        label = "upgradeCollapse"
    )
    val createStickyValue = animateFloatAsState(
        targetValue = createSticky.coerceIn(0f, 1f),
        animationSpec = spring(dampingRatio = 1f, stiffness = 10000f),
        label = "stickyCreate"
    )
    // Uses the same 0.98 threshold at which UpgradeBanner drops its shadow and border. Past it, an
    // opaque background and TopDecoration are composed behind the row.
    val canUpgrade = upgradeProgressValue.value >= 0.98f
    val backgroundColor = MaterialTheme.colorScheme.background

    // The caller's modifier is clipped, so TopDecoration and the background never draw outside the
    // given bounds.
    Box(
        modifier = modifier.clipToBounds()
    ) {
        if (canUpgrade) {
            Box(modifier = Modifier.matchParentSize().background(backgroundColor))
            TopDecoration(createButtonWidth, createButtonHeight, Modifier.align(Alignment.TopCenter))
        }
        // The row is pushed down by upgradeCircleSize and has the fixed ActionRowHeight, with 8.dp
        // between the pills.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = upgradeCircleSize)
                .height(ActionRowHeight)
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            UpgradeBanner(upgradeProgressValue.value, onUpgradeClick)
            // Below 0.01 the create button is left out of composition, so it takes no row space.
            // Between 0.01 and 0.55 it is visible but ignores taps.
            if (createStickyValue.value > 0.01f) {
                StartCreatingButton(createStickyValue.value, onCreateStickyClick)
            }
            LogButton(onLogClick)
        }
    }
}

/**
 * 项目缩略图：非工作空间项目且图片可解码时显示图片，否则显示类型图标。
 */
@Composable
fun ProjectThumbnail(kind: ProjectItemKind, thumbnailPath: String?, size: Dp) {
    // The thumbnail is decoded again only when the path changes. Decoding runs on the composing
    // thread, and any exception gives null, which falls back to the icon.
    val thumbnail = remember(thumbnailPath) {
        thumbnailPath?.takeIf { it.isNotBlank() }?.let { path ->
            runCatching {
                // Read only the bounds first to pick a sample size near 128 px.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(path, bounds)
                val outWidth = bounds.outWidth
                val outHeight = bounds.outHeight
                // Example: a 1000 by 800 image has halves of 500 by 400. The loop doubles the
                // sample to 2 (250 by 200), then to 4 (125 by 100), where it stops. The file is
                // then decoded at roughly 250 by 200.
                val sampleSize = if (outWidth > 0 && outHeight > 0) {
                    val halfWidth = outWidth / 2
                    val halfHeight = outHeight / 2
                    var sample = 1
                    while (halfWidth / sample >= 128 && halfHeight / sample >= 128) {
                        sample *= 2
                    }
                    sample.coerceAtLeast(1)
                } else {
                    1
                }
                val decoded = BitmapFactory.decodeFile(
                    path,
                    BitmapFactory.Options().apply { inSampleSize = sampleSize }
                ) ?: return@runCatching null
                // Bitmaps already within 128 by 128 are used as decoded. Larger ones are scaled to
                // exactly 128 by 128.
                if (decoded.width <= 128 && decoded.height <= 128) {
                    return@runCatching decoded
                }
                val scaled = Bitmap.createScaledBitmap(decoded, 128, 128, true)
                // The source bitmap is recycled only when scaling returned a new object, so the
                // returned bitmap is never recycled here.
                if (scaled != decoded) {
                    decoded.recycle()
                }
                scaled
            }.getOrNull()
        }
    }
    // A workspace always shows the folder icon, even when its thumbnail decoded. App kinds show
    // the image when one decoded.
    if (kind != ProjectItemKind.WORKSPACE && thumbnail != null) {
        Image(
            bitmap = thumbnail.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .size(size)
                .clip(RoundedCornerShape(size * 0.22f)),
            contentScale = ContentScale.Crop
        )
    } else {
        // This when has no else branch, so it must cover every entry of ProjectItemKind.
        val icon = when (kind) {
            ProjectItemKind.WORKSPACE -> Icons.Default.Folder
            ProjectItemKind.OWN_APP, ProjectItemKind.RECEIVED_APP -> Icons.Default.Android
        }
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(size),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * 「我的项目」分组标题栏：操作按钮、数量与展开/收起切换。
 */
@Composable
fun ProjectSectionHeader(
    count: Int,
    expanded: Boolean,
    onAdd: () -> Unit,
    onMenuClick: () -> Unit,
    onMenuPositioned: (LayoutCoordinates) -> Unit,
    onToggleExpanded: () -> Unit,
) {
    // The opaque background keeps content behind the header from showing through.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(start = 16.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "我的项目",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.weight(1f))
        IconButton(onClick = onAdd, modifier = Modifier.size(36.dp)) {
            Icon(Icons.Default.Add, contentDescription = null)
        }
        IconButton(
            onClick = onMenuClick,
            modifier = Modifier
                .size(36.dp)
                .onGloballyPositioned(onMenuPositioned)
        ) {
            Icon(Icons.Default.MoreVert, contentDescription = null)
        }
        // The count is concatenated directly into the label.
        Text(
            text = "共 " + count + " 个",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp
        )
        Spacer(Modifier.width(8.dp))
        val interactionSource = remember { MutableInteractionSource() }
        // The label text and the callback follow the expanded flag; the state itself is owned by
        // the caller.
        Text(
            text = if (expanded) "收起" else "展开",
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onToggleExpanded
                )
                .padding(horizontal = 4.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * 重命名项目的对话框。
 */
@Composable
fun RenameProjectDialog(
    initialName: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Keyed on initialName, so the edit field resets whenever a different starting name is passed.
    val nameState = remember(initialName) { mutableStateOf(initialName) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(nameState.value.trim()) },
                enabled = nameState.value.isNotBlank() && nameState.value != initialName
            ) {
                Text("确定")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("取消")
            }
        },
        title = { Text("重命名") },
        text = {
            OutlinedTextField(
                value = nameState.value,
                onValueChange = { nameState.value = it },
                singleLine = true
            )
        }
    )
}
