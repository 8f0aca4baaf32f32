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
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import kotlin.jvm.functions.Function0
import app.runtime.ByteArrayUtils
import com.garroro.app.data.explore.ExploreIconPainter
import effects.StateLayerBlocks
import runtime.ComposeRuntime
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
import components.LocalBottomBarHeight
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
 * Sum of the five spacings: 168 + 118 + 10 + 44 + 120 = 460.dp.
 */
val CARD_MIN_HEIGHT =
    CARD_HORIZONTAL_PADDING +
        CARD_CONTENT_SPACING +
        ICON_TITLE_GAP +
        TITLE_TAG_GAP +
        PREVIEW_MIN_HEIGHT
val HEADER_MIN_HEIGHT = PAGE_VERTICAL_PADDING
val FRAME_CORNER = 32.dp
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

val BACKDROP_BACKGROUND = Color(0xE6F5FAFF)
val CARD_BORDER_STROKE = Color.White.copy(alpha = 0.92f)

val PREVIEW_ICON_TINT = Color(0xFF1E293B)
val TOP_SIDE_PAGE_BUTTON_HEIGHT = 58.dp

@Composable
fun BottomActionBar(
    collapseProgress: Float,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Alpha falls linearly with collapse: progress 0.3 gives 0.7. Out-of-range progress is
    // clamped, so -0.2 gives 1.0 and 1.4 gives 0.0.
    val visibility = (1.0f - collapseProgress).coerceIn(0.0f, 1.0f)
    Column(modifier = Modifier.fillMaxWidth()) {
        // graphicsLayer alpha changes drawing only, not layout or touch handling. Between progress
        // 0.85 and 1.0 the bar is faint but still takes up its full 118.dp height.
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
            // The 1.6 : 1.0 weights split the width left after the 12.dp gap, giving this button
            // about 38% and the primary about 62%.
            SecondaryActionButton(
                modifier = Modifier.weight(1.0f, fill = true).fillMaxHeight(),
                enabled = collapseProgress < 0.85f,
                onClick = onSecondaryClick,
            )
        }
        Spacer(modifier = Modifier.height(ICON_TITLE_GAP))
    }
}

@Composable
fun ConfirmUninstallDialog(
    displayName: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Both the back/outside dismissal and the "仅卸载本机" button call onDismiss, so any dismissal
    // counts as a local-only uninstall. Callers must not treat onDismiss as "do nothing".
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
    // A background luminance below 0.5 is treated as a dark theme. Tiles then take the theme
    // surface instead of plain white.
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
        // Every tool gets an equal-weight column, so tiles narrow as the list grows. An empty list
        // leaves just the padded row.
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
                        // The tile shows only the first character of the title. An empty title
                        // shows nothing.
                        Text(text = tool.title.take(1))
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The label is capped at two lines and truncated with an ellipsis, so long titles
                // cannot push the row taller.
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

@Composable
fun actionButtonColor(): Color {
    // Same dark-theme test as the console tiles, but translucent: 82% surface when dark, 90% white
    // when light.
    return if (MaterialTheme.colorScheme.background.luminance() < 0.5f) {
        MaterialTheme.colorScheme.surface.copy(alpha = 0.82f)
    } else {
        Color.White.copy(alpha = 0.9f)
    }
}

@Composable
fun LogButton(onClick: () -> Unit) {
    val shape = CircleShape
    // Modifier order matters here. The shadow comes before clip so it is not cut off, and clip
    // comes before background so the fill is circular. Padding comes last so the tap area includes
    // it.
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

@Composable
fun SecondaryActionButton(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Only the clickable is switched off by enabled; the Surface still draws in full, so a
    // disabled button looks the same apart from the bar's alpha.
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

val PrimaryViolet: Long = A0.M_2.d(4286331629L)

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

/** Shown when there are no projects yet. */
fun EmptyProjectPlaceholder(
    i: Int,
    composer: androidx.compose.runtime.Composer,
) {
    val composerImpl = composer.startRestartGroup(2028335209)
    // There are no parameters to compare, so the only reasons to run are a forced flag or a
    // composer that refuses to skip.
    if (i != 0 || !composerImpl.t()) {
        val modifierCompanion = Modifier.Companion
        val columnModifier = PaddingKt.h(0.0f, 32f, SizeKt.e(modifierCompanion, 1.0f), 1)
        val horizontalAlignment = androidx.compose.ui.Alignment.Companion.n
        val columnPolicy = C.s_2.a(C.d_2.c, horizontalAlignment, composerImpl, 48)
        val keyHash = composerImpl.P
        val locals = composerImpl.P()
        val materialized = androidx.compose.ui.materializeModifier(composerImpl, columnModifier)
        val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        composerImpl.s()
        // While inserting, the layout node is created from the constructor. Otherwise the existing
        // node is reused and only the changed properties below are written.
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composerImpl, columnPolicy)
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composerImpl, locals)
        val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insert or when it differs from the stored value, which
        // avoids redundant node updates.
        if (composerImpl.O || composerImpl.f() != keyHash) {
            ComposeRuntime.d(keyHash, composerImpl, keyHash, setKeyHash)
        }
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composerImpl, materialized)
        // Filled.FolderOpen vector, built once and cached
        var folderOpen = Q.O_2.a
        // The vector is kept in a static field, so every placeholder on screen shares one instance
        // and the path is built once per process.
        if (folderOpen == null) {
            val builder = u0.d_2.a_2("Filled.FolderOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = u0.l_2.a
            val fill = androidx.compose.ui.graphics.SolidColor(p0.w_2.b)
            val path = u0.e_2()
            path.h(20.0f, 6.0f)
            path.e(-8.0f)
            path.g(-2.0f, -2.0f)
            path.f(4.0f, 4.0f)
            path.c(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
            path.f(2.0f, 18.0f)
            path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.e(16.0f)
            path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.f(22.0f, 8.0f)
            path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.a()
            path.h(20.0f, 18.0f)
            path.f(4.0f, 18.0f)
            path.f(4.0f, 8.0f)
            path.e(16.0f)
            path.l(10.0f)
            path.a()
            u0.d_2.a_2.a(builder, path.a, 0, fill)
            folderOpen = builder.b()
            Q.O_2.a = folderOpen
        }
        val localColors = T.x0_2.a_5
        // The icon uses the theme color s at 40% alpha. The hint text below uses the same color at
        // 70%, so it reads as secondary.
        val iconTint = p0.w_2.b((composerImpl.z(localColors) as androidx.compose.material3.ColorScheme).s, 0.4f)
        T.w1_2.a(folderOpen, null, SizeKt.m(modifierCompanion, 48f), iconTint, composerImpl, 432, 0)
        ByteArrayUtils.b(composerImpl, SizeKt.g(modifierCompanion, 10f))
        val titleSize = runtime.G_2.l(14)
        T.G5_2.b(
            "还没有项目", null, (composerImpl.z(localColors) as androidx.compose.material3.ColorScheme).s, titleSize, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131058,
        )
        ByteArrayUtils.b(composerImpl, SizeKt.g(modifierCompanion, 4f))
        val hintSize = runtime.G_2.l(12)
        // The hint refers to the "开始创作" label that StartCreatingButton shows.
        T.G5_2.b(
            "点击上方「开始创作」即可开始，我们会自动建好项目文件夹",
            null, p0.w_2.b((composerImpl.z(localColors) as androidx.compose.material3.ColorScheme).s, 0.7f), hintSize, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composerImpl, 3078, 0, 131058,
        )
        // This closes the column node opened above. It must pair with the earlier start call, or
        // later siblings would be nested inside it.
        composerImpl.T(true)
    } else {
        composerImpl.x()
    }
    composerImpl.V()?.let {
        it.d = { composer1: androidx.compose.runtime.Composer, _: Int -> EmptyProjectPlaceholder(i or 1, composer1) }
    }
}

val LightViolet: Long = A0.M_2.d(4289170426L)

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
            (if (remembered === androidx.compose.runtime.Composer.Empty) J.x1.d(composerImpl) else remembered) as B.l_2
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

@Suppress("UNCHECKED_CAST")
fun StartCreatingButton(
    width: Float,
    action: Function0<Unit>,
    modifier: Modifier,
    composer: androidx.compose.runtime.Composer,
    i: Int,
) {
    val composerImpl = composer.startRestartGroup(1955311780)
    // In this slot width is compared as a float.
    var dirty = if ((i and 6) == 0) (if (composerImpl.g(width)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.k(action)) 32 else 16)
    }
    // The modifier slot is always marked unchanged, so a new modifier never defeats the skip check
    // by itself.
    dirty = dirty or 0x180
    val modifierOut: Modifier
    if ((dirty and 0x93) != 146 || !composerImpl.t()) {
        // The pill is built on a fresh Modifier; the supplied modifier is not applied.
        val modifierCompanion = Modifier.Companion
        val shape = I.f_2.a()
        composerImpl.K(2006467724)
        val widthChanged = (dirty and 0xe) == 4
        var layerBlock = composerImpl.f()
        val empty = androidx.compose.runtime.Composer.Empty
        // The layer block depends only on width, so it is rebuilt only when width changes.
        if (widthChanged || layerBlock === empty) {
            layerBlock = StartButtonLayerBlock(width)
            composerImpl.D(layerBlock)
        }
        composerImpl.T(false)
        // Order matters here. The shadow is drawn first and the content is clipped to the same
        // shape, then the background and the 1-unit border are drawn inside that clip.
        val shadowed = A0.M_2.l(
            B.g_2.o(
                androidx.compose.ui.graphics.a_2.a(modifierCompanion, layerBlock as Function1<Any?, Unit>),
                3f,
                shape,
                0L,
                0L,
                24,
            ),
            shape,
        )
        val rectangle = p0.Q_2.a
        val bordered = x.m_2.a(
            androidx.compose.foundation.a_2.b(shadowed, ActionPillBackground, rectangle),
            1f,
            ActionPillBorder,
            shape,
        )
        composerImpl.K(2006477279)
        val remembered = composerImpl.f()
        val interactionSource = (if (remembered === empty) J.x1.d(composerImpl) else remembered) as B.l_2
        composerImpl.T(false)
        // The click handler sits outside the 14 by 8 padding, so the whole pill responds to taps.
        // The button is enabled only when width is above 0.55, so at 0.55 itself it ignores
        // clicks.
        val padded = PaddingKt.g(
            androidx.compose.foundation.b_2.b(bordered, interactionSource, null, width > 0.55f, null, action, 24),
            14f,
            8f,
        )
        val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        val rowPolicy = C.y0_2.b(C.d_2.a, verticalAlignment, composerImpl, 48)
        val keyHash = composerImpl.P
        val locals = composerImpl.P()
        val materialized = androidx.compose.ui.materializeModifier(composerImpl, padded)
        val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composerImpl, rowPolicy)
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composerImpl, locals)
        val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composerImpl.O || composerImpl.f() != keyHash) {
            ComposeRuntime.d(keyHash, composerImpl, keyHash, setKeyHash)
        }
        C.u0_2.y(androidx.compose.ui.node.ComposeUiNode.SetModifier, composerImpl, materialized)
        val icon = Q.b_2.a()
        val iconModifier = SizeKt.m(modifierCompanion, 18f)
        val contentColor = ActionPillContent
        // After a full run, the restart lambda re-invokes with the bare Modifier. It passes the
        // caller's modifier only when this pass was skipped.
        modifierOut = modifierCompanion
        T.w1_2.a(icon, null, iconModifier, contentColor, composerImpl, 3504, 0)
        ByteArrayUtils.b(composerImpl, SizeKt.q(modifierOut, 6f))
        T.G5_2.b(
            "开始创作", null, contentColor, runtime.G_2.l(14), null, U0.l_2.u, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composerImpl, 200070, 0, 131026,
        )
        composerImpl.T(true)
    } else {
        composerImpl.x()
        modifierOut = modifier
    }
    composerImpl.V()?.let {
        it.d = { composer1: androidx.compose.runtime.Composer, _: Int ->
            StartCreatingButton(
                width = width,
                action = action,
                modifier = modifierOut,
                composer = composer1,
                i = i or 1,
            )
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun HotToolsPanel(
    height: Float,
    tools: List<ConsoleTool>,
    onClick: (ConsoleTool) -> Unit,
    composer: androidx.compose.runtime.Composer,
    i: Int,
) {
    val composerImpl = composer.startRestartGroup(36198978)
    var dirty = if ((i and 6) == 0) (if (composerImpl.g(height)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.k(tools)) 32 else 16)
    }
    if ((i and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.k(onClick)) 256 else 128)
    }
    if ((dirty and 0x93) != 146 || !composerImpl.t()) {
        // The panel background fraction animates toward height clamped to 0..1. Heights of 1.4 and
        // 1.0 therefore animate to the same end value.
        val bgProgress = w.f_2.b(
            height.coerceIn(0.0f, 1.0f),
            w.l_2.c(1.0f, 10000.0f, null, 4),
            "toolsPanelBg",
            null,
            composerImpl,
            3120,
            20,
        )
        val localColors = T.x0_2.a_5
        val targetTitleColor = (composerImpl.z(localColors) as androidx.compose.material3.ColorScheme).o
        val fraction = (bgProgress.getValue() as Number).toFloat()
        // The title color is interpolated between PanelTitleColor at fraction 0 and the theme
        // color o at fraction 1. A fraction of 0.5 gives the midpoint.
        val titleColor = A0.M_2.I(PanelTitleColor, targetTitleColor, fraction)
        val panelColor = (composerImpl.z(localColors) as androidx.compose.material3.ColorScheme).n
        val cornerRadius = PanelCornerRadius
        val shape = I.f_2.c(cornerRadius, cornerRadius, 0.0f, 12)
        val modifierCompanion = Modifier.Companion
        // Fixed-height container holding the pinned title and the tool list.
        val fullWidth = SizeKt.e(modifierCompanion, 1.0f)
        val titleHeight = PanelTitleHeight
        val listHeight = ToolListHeight
        // The box height is the sum of the title and list heights, so the title stays pinned above
        // a list of fixed height.
        val boxModifier = SizeKt.g(fullWidth, titleHeight + listHeight)
        val boxPolicy = C.j_2.e(androidx.compose.ui.Alignment.Companion.a, false)
        val keyHash = composerImpl.P
        val locals = composerImpl.P()
        val materialized = androidx.compose.ui.materializeModifier(composerImpl, boxModifier)
        val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        val setPolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        C.u0_2.y(setPolicy, composerImpl, boxPolicy)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        C.u0_2.y(setLocals, composerImpl, locals)
        val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composerImpl.O || composerImpl.f() != keyHash) {
            ComposeRuntime.d(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
        C.u0_2.y(setModifier, composerImpl, materialized)
        val background = androidx.compose.foundation.layout.c_2.a.e()
        composerImpl.K(-1933964907)
        // The block is keyed on the State object itself rather than its current value. Animation
        // frames therefore do not rebuild it, and the block reads the latest value when it runs.
        val progressChanged = composerImpl.J(bgProgress)
        var layerBlock = composerImpl.f()
        if (progressChanged || layerBlock === androidx.compose.runtime.Composer.Empty) {
            layerBlock = StateLayerBlocks(bgProgress, 18)
            composerImpl.D(layerBlock)
        }
        composerImpl.T(false)
        // This background child is emitted before the column, so it is drawn beneath the title and
        // the list.
        C.j_2.a(
            androidx.compose.foundation.a_2.b(
                A0.M_2.l(
                    androidx.compose.ui.graphics.a_2.a(background, layerBlock as Function1<Any?, Unit>),
                    shape,
                ),
                panelColor,
                p0.Q_2.a,
            ),
            composerImpl,
            0,
        )
        // Content column: title above the tool list.
        val columnModifier = B1.g_2.V(SizeKt.e(modifierCompanion, 1.0f), 1.0f)
        val columnPolicy = C.s_2.a(C.d_2.c, androidx.compose.ui.Alignment.Start, composerImpl, 0)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.P()
        val columnMaterialized = androidx.compose.ui.materializeModifier(composerImpl, columnModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        C.u0_2.y(setPolicy, composerImpl, columnPolicy)
        C.u0_2.y(setLocals, composerImpl, columnLocals)
        if (composerImpl.O || composerImpl.f() != columnKeyHash) {
            ComposeRuntime.d(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        C.u0_2.y(setModifier, composerImpl, columnMaterialized)
        val titleSize = runtime.G_2.l(17)
        val titleWeight = U0.l_2.v
        T.G5_2.b(
            "热门工具",
            SizeKt.t(
                PaddingKt.h(16f, 0.0f, SizeKt.g(SizeKt.e(modifierCompanion, 1.0f), titleHeight), 2),
                androidx.compose.ui.Alignment.CenterVertically,
                2,
            ),
            titleColor, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composerImpl, 199734, 0, 131024,
        )
        val listModifier = SizeKt.g(SizeKt.e(modifierCompanion, 1.0f), listHeight)
        val shifted = dirty shr 3
        // The tools bits move to slot 0 and the onClick bits to slot 1. 0x180 marks the list
        // modifier as unchanged, because it is rebuilt identically on every pass.
        HotToolsList(tools, onClick, listModifier, composerImpl, shifted and 0x70 or (shifted and 0xe or 0x180))
        // The first call closes the column and the second closes the box. Both are needed to
        // balance the two nodes opened above.
        composerImpl.T(true)
        composerImpl.T(true)
    } else {
        composerImpl.x()
    }
    composerImpl.V()?.let {
        it.d = { composer1: androidx.compose.runtime.Composer, _: Int ->
            HotToolsPanel(
                height = height,
                tools = tools,
                onClick = onClick,
                composer = composer1,
                i = i or 1,
            )
        }
    }
}

/**
 * "立即升级" pill. Once [progress] reaches 0.98 the shadow and border are dropped,
 * and the label's width shrinks as [progress] approaches 1.
 */
@Suppress("UNCHECKED_CAST")
fun UpgradeBanner(
    progress: Float,
    action: Function0<Unit>,
    modifier: Modifier,
    composer: androidx.compose.runtime.Composer,
    i: Int,
) {
    val composerImpl = composer.startRestartGroup(-640715370)
    var dirty = if ((i and 6) == 0) (if (composerImpl.g(progress)) 4 else 2) or i else i
    if ((i and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.k(action)) 32 else 16)
    }
    dirty = dirty or 0x180
    val modifierOut: Modifier
    if ((dirty and 0x93) != 146 || !composerImpl.t()) {
        val modifierCompanion = Modifier.Companion
        val clamped = progress.coerceIn(0.0f, 1.0f)
        // Above this threshold the pill drops its shadow and border and switches to the flat
        // background color p0.w_2.f.
        val complete = clamped >= 0.98f
        // The label shrinks in proportion to the remaining progress. For example, progress 0.25
        // gives a fraction of 0.75 and a width of UpgradeLabelWidth × 0.75. Progress 1 gives width
        // 0.
        val labelFraction = (1.0f - clamped).coerceIn(0.0f, 1.0f)
        val shape = I.f_2.a()
        val pill = androidx.compose.foundation.a_2.b(
            A0.M_2.l(
                if (complete) modifierCompanion else B.g_2.o(modifierCompanion, 3f, shape, 0L, 0L, 24),
                shape,
            ),
            if (complete) p0.w_2.f else ActionPillBackground,
            p0.Q_2.a,
        ).then(if (complete) modifierCompanion else x.m_2.a(modifierCompanion, 1f, ActionPillBorder, shape))
        composerImpl.K(-1227301707)
        val remembered = composerImpl.f()
        val empty = androidx.compose.runtime.Composer.Empty
        val interactionSource = (if (remembered === empty) J.x1.d(composerImpl) else remembered) as B.l_2
        composerImpl.T(false)
        val clickable = androidx.compose.foundation.b_2.b(pill, interactionSource, null, false, null, action, 28)
        val horizontalPadding = 10f
        val verticalPadding = 7f
        val padded = PaddingKt.i(clickable, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        val arrangement = C.d_2.a
        val rowPolicy = C.y0_2.b(arrangement, verticalAlignment, composerImpl, 48)
        val keyHash = composerImpl.P
        val locals = composerImpl.P()
        val materialized = androidx.compose.ui.materializeModifier(composerImpl, padded)
        val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        val setPolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        C.u0_2.y(setPolicy, composerImpl, rowPolicy)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        C.u0_2.y(setLocals, composerImpl, locals)
        val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composerImpl.O || composerImpl.f() != keyHash) {
            ComposeRuntime.d(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
        C.u0_2.y(setModifier, composerImpl, materialized)
        UpgradeIcon(SizeKt.m(modifierCompanion, 16f), composerImpl, 6)
        val labelModifier = A0.M_2.m(SizeKt.q(modifierCompanion, UpgradeLabelWidth * labelFraction))
        composerImpl.K(1183763428)
        val fractionChanged = composerImpl.g(labelFraction)
        var layerBlock = composerImpl.f()
        // This block is rebuilt only when the fraction changes, so the label's layer follows each
        // new width.
        if (fractionChanged || layerBlock === empty) {
            layerBlock = UpgradeLabelLayerBlock(labelFraction)
            composerImpl.D(layerBlock)
        }
        composerImpl.T(false)
        val labelRowModifier =
            androidx.compose.ui.graphics.a_2.a(labelModifier, layerBlock as Function1<Any?, Unit>)
        val labelRowPolicy = C.y0_2.b(arrangement, verticalAlignment, composerImpl, 48)
        val labelKeyHash = composerImpl.P
        val labelLocals = composerImpl.P()
        val labelMaterialized = androidx.compose.ui.materializeModifier(composerImpl, labelRowModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.B()
        }
        C.u0_2.y(setPolicy, composerImpl, labelRowPolicy)
        C.u0_2.y(setLocals, composerImpl, labelLocals)
        if (composerImpl.O || composerImpl.f() != labelKeyHash) {
            ComposeRuntime.d(labelKeyHash, composerImpl, labelKeyHash, setKeyHash)
        }
        C.u0_2.y(setModifier, composerImpl, labelMaterialized)
        ByteArrayUtils.b(composerImpl, SizeKt.q(modifierCompanion, 6f))
        val labelSize = runtime.G_2.l(12)
        val labelWeight = U0.l_2.t
        val contentColor = ActionPillContent
        modifierOut = modifierCompanion
        T.G5_2.b(
            "立即升级", null, contentColor, labelSize, null, labelWeight, null, 0L, null, null, 0L, 1, false, 1,
            0, null, null, composerImpl, 200070, 3504, 116690,
        )
        // These two calls close the inner label row and then the outer pill row, in that order.
        composerImpl.T(true)
        composerImpl.T(true)
    } else {
        composerImpl.x()
        modifierOut = modifier
    }
    composerImpl.V()?.let {
        it.d = { composer1: androidx.compose.runtime.Composer, _: Int ->
            UpgradeBanner(
                progress = progress,
                action = action,
                modifier = modifierOut,
                composer = composer1,
                i = i or 1,
            )
        }
    }
}

// Members used but not declared here are found in the other sections.
val Violet600 = Color(0xFF7C3AED)
val Violet400 = Color(0xFFA78BFA)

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
    val index = listState.firstVisibleItemIndex
    var offset = listState.firstVisibleItemScrollOffset.toFloat()
    if (index > 0) {
        offset = when (index) {
            // Index 1 adds the first item's height to the current scroll. For example, scrolling
            // 40px into item 1 with a first item of 200 gives 240.
            1 -> offset + heights.first
            2 -> offset + (heights.first + heights.third)
            else -> heights.first + heights.second
        }
    }
    return offset
}

internal fun copyPathToClipboard(context: Context, path: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("path", path))
    // The toast confirms the copy, since the clipboard change is otherwise invisible.
    Toast.makeText(context, "\u8def\u5f84\u5df2\u590d\u5236", Toast.LENGTH_SHORT).show()
}

// Position of value within [start, start + range], clamped to 0..1; a non-positive range acts as a step.
internal fun progressBetween(value: Float, start: Float, range: Float): Float {
    if (range <= 0f) {
        return if (value >= start) 1f else 0f
    }
    // Example: value 150, start 100, range 200 gives 0.25.
    return ((value - start) / range).coerceIn(0f, 1f)
}

// Height of the image when scaled to the screen width.
@Composable
internal fun scaledHeaderImageHeight(): Dp {
    val painter = painterResource(2131230853)
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    val imageSize = painter.intrinsicSize
    // intrinsicSize is unspecified (NaN) for a painter without a size. NaN fails the > 0 checks
    // and infinity fails the abs checks, so both fall back to the fixed ratio. At a 360dp width
    // the fallback gives about 323.1dp.
    val ratio = if (imageSize.width > 0f && imageSize.height > 0f &&
        abs(imageSize.width) <= Float.MAX_VALUE && abs(imageSize.height) <= Float.MAX_VALUE
    ) {
        imageSize.height / imageSize.width
    } else {
        0.8975864f
    }
    return (screenWidth * ratio).dp
}

// With more than one page the pager gets many virtual pages and starts in the middle, so it can loop.
@Composable
internal fun rememberPagerState(
    pageCount: Int
): PagerState {
    // With more than one page the pager gets 512 copies and starts at copy 256. For 3 items that
    // is 1536 virtual pages starting at 768, and 768 mod 3 = 0, so the first item shows first with
    // room to swipe either way.
    val virtualPageCount = if (pageCount <= 1) pageCount else pageCount * 512
    val initialPage = if (pageCount <= 1) 0 else pageCount * 256
    return androidx.compose.foundation.pager.rememberPagerState(
        initialPage = initialPage,
        initialPageOffsetFraction = 0f
    ) { virtualPageCount }
}

@Composable
internal fun AutoScrollEffect(pagerState: PagerState, pageCount: Int, enabled: Boolean) {
    // The loop restarts whenever pageCount or enabled changes, and is cancelled when this leaves
    // composition.
    LaunchedEffect(pageCount, enabled) {
        if (!enabled || pageCount <= 1) return@LaunchedEffect
        while (true) {
            delay(3000L)
            // Advances one virtual page every 3 seconds. The large virtual count from
            // rememberPagerState gives it room to keep going.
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
    // A single dot carries no information, so nothing is drawn.
    if (count <= 1) return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(count) { index ->
            val isSelected = current == index
            Box(
                modifier = Modifier
                    .size(width = if (isSelected) 16.dp else 6.dp, height = 6.dp)
                    .clip(RoundedCornerShape(3))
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
    val scope = rememberCoroutineScope()
    AutoScrollEffect(pagerState, pageCount, pageCount > 1)
    // Rebuilt only when the list state changes.
    val connection = remember(listState) {
        object : NestedScrollConnection {
            /**
             * Every vertical delta is handed to the list and reported as consumed, while
             * horizontal is left alone. The sign flips because list scrollBy moves content
             * opposite to the finger delta.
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
                if (pageCount <= 1) return@pointerInput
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
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = userScrollEnabled
        ) { page ->
            Text(text = items[page.mod(size)].toString())
        }
        // Avoids mod by zero when there are no items. mod keeps the index non-negative, so it
        // matches the page shown by the pager.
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
    // Both app kinds share one set of texts for button, title and message. Every other kind uses
    // the second set.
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
private fun UpgradeStickyIndicators(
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
    // The upgrade layer appears only once the animated collapse is nearly at 1. This spring has
    // damping 1, so it settles without overshoot and never rises above its target, which makes
    // 0.98 the practical "fully collapsed" point.
    val canUpgrade = upgradeProgressValue.value >= 0.98f
    val backgroundColor = MaterialTheme.colorScheme.background

    Box(
        modifier = modifier.clipToBounds()
    ) {
        if (canUpgrade) {
            // The background is painted only in the upgrade state, and the clipped box keeps it
            // within its own bounds.
            Box(modifier = Modifier.matchParentSize().background(backgroundColor))
            TopDecoration(createButtonWidth, createButtonHeight, Modifier.align(Alignment.TopCenter))
        }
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
            // The button leaves composition at or below 0.01, so a nearly finished animation does
            // not keep an invisible button in the row.
            if (createStickyValue.value > 0.01f) {
                StartCreatingButton(createStickyValue.value, onCreateStickyClick)
            }
            LogButton(onLogClick)
        }
    }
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
 * 项目缩略图：非工作空间项目且图片可解码时显示图片，否则显示类型图标。
 */
@Composable
fun ProjectThumbnail(kind: ProjectItemKind, thumbnailPath: String?, size: Dp) {
    // Decoding runs once per path and is cached across recompositions. A changed file at the same
    // path is not reloaded, and a null or blank path yields no thumbnail.
    val thumbnail = remember(thumbnailPath) {
        thumbnailPath?.takeIf { it.isNotBlank() }?.let { path ->
            runCatching {
                // Read only the bounds first to pick a sample size near 128 px.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // With inJustDecodeBounds set, this call fills only outWidth and outHeight. They
                // stay non-positive when the file cannot be read, which falls through to a sample
                // size of 1.
                BitmapFactory.decodeFile(path, bounds)
                val outWidth = bounds.outWidth
                val outHeight = bounds.outHeight
                val sampleSize = if (outWidth > 0 && outHeight > 0) {
                    val halfWidth = outWidth / 2
                    val halfHeight = outHeight / 2
                    var sample = 1
                    // Doubles while both halved sides still reach 128. For 1000x800, the halves
                    // are 500x400; sample 2 gives 250x200, both at least 128, so it doubles again.
                    // Sample 4 gives 125, so it stops at 4 and the decode is about 250x200.
                    while (halfWidth / sample >= 128 && halfHeight / sample >= 128) {
                        sample *= 2
                    }
                    sample.coerceAtLeast(1)
                } else {
                    1
                }
                // A null result from a file that cannot be decoded makes the thumbnail null, so
                // the kind icon is shown instead. Any thrown error is also turned into null by
                // getOrNull.
                val decoded = BitmapFactory.decodeFile(
                    path,
                    BitmapFactory.Options().apply { inSampleSize = sampleSize }
                ) ?: return@runCatching null
                // A bitmap already within 128x128 on both sides is kept at its decoded size.
                if (decoded.width <= 128 && decoded.height <= 128) {
                    return@runCatching decoded
                }
                // Scales to exactly 128x128 without keeping the aspect ratio, so 250x200 is
                // stretched to a square before ContentScale.Crop applies.
                val scaled = Bitmap.createScaledBitmap(decoded, 128, 128, true)
                // createScaledBitmap can hand back the same instance. The source is recycled only
                // when a new bitmap was made, so the returned one is never recycled.
                if (scaled != decoded) {
                    decoded.recycle()
                }
                scaled
            }.getOrNull()
        }
    }
    // A workspace always shows the folder icon, even when its thumbnail decoded.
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
        // Exhaustive over ProjectItemKind with no else branch, so a new kind fails to compile
        // until it gets an icon here.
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
        Text(
            text = "共 " + count + " 个",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp
        )
        Spacer(Modifier.width(8.dp))
        // The toggle has no press indication.
        val interactionSource = remember { MutableInteractionSource() }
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
    // Keyed on initialName, so the text resets when a different name is passed in.
    val nameState = remember(initialName) { mutableStateOf(initialName) }
    // Confirm is enabled only for non-blank text that differs from initialName before trimming.
    // "abc " against "abc" is allowed and confirms "abc".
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
            val handle = viewModel.runSessions.tryBegin(
                RunType.CONSOLE,
                "控制台 · ${item.itemName}",
                0
            )
            if (handle == null) {
                // Another task holds the run slot: report it instead of starting
                val active = viewModel.runSessions.activeTaskName() ?: "未知任务"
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
