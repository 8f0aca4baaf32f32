/*
 * Builds a Compose menu for choosing how a project list is shown: a view-mode row, a sort-type row
 * and a scale slider, displayed in a popup above an anchor with a dimming scrim behind it. State
 * is hoisted, so the panel only reads the current mode, sort type, direction and scale and reports
 * every change through callbacks. Its only local state is whether the scale help dialog is open.
 * anchoredSortMenu positions the popup and hosts sortAndViewPanel. Each option goes through
 * optionRow, which stacks an icon, a selectionBar and a label, and the colors from
 * resolveMenuColors are passed down to every piece.
 */
@file:JvmName("SortMenuComponents")

package app.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt

/**
 * Lays out one vertically scrolling column: the view-mode row, a divider, the sort-type row, a
 * scale header with a help button, and the slider. The caller's modifier is applied first, so
 * outer size caps such as the popup's max height bound the scroll viewport.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun sortAndViewPanel(
    viewMode: ProjectViewMode,
    onViewModeChange: (ProjectViewMode) -> Unit,
    sortType: ProjectSortType,
    sortAscending: Boolean,
    onSortTypeChange: (ProjectSortType) -> Unit,
    onToggleSortAscending: () -> Unit,
    gridScale: Float,
    onGridScaleChange: (Float) -> Unit,
    modifier: Modifier,
) {
    val colors = resolveMenuColors()
    val scrollState = rememberScrollState()
    // Held by remember, so it is lost when the panel leaves composition, and reopening the menu
    // starts with the dialog closed.
    var showScaleHint by remember { mutableStateOf(false) }
    Column(
        modifier
            .verticalScroll(scrollState)
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .padding(bottom = 12.dp)
    ) {
        drawLabel("视图模式", colors)
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 2.dp, bottom = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Entries come in declaration order, and weight(1f) gives every option an equal share
            // of the row width.
            ProjectViewMode.entries.forEach { mode ->
                viewModeItem(
                    mode = mode,
                    selected = viewMode == mode,
                    onClick = { onViewModeChange(mode) },
                    colors = colors,
                    modifier = Modifier.weight(1f),
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        HorizontalDivider(
            Modifier.padding(bottom = 6.dp),
            thickness = 1.dp,
            color = colors.sectionLabel.copy(alpha = 0.45f),
        )
        drawLabel("排序方式", colors)
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 2.dp, bottom = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Every item receives sortAscending, but only the selected one draws the direction
            // triangle, because selectionBar draws nothing for inactive items.
            ProjectSortType.entries.forEach { type ->
                sortTypeItem(
                    type = type,
                    selected = sortType == type,
                    sortAscending = sortAscending,
                    onClick = { onSortTypeChange(type) },
                    onToggleSortAscending = onToggleSortAscending,
                    colors = colors,
                    modifier = Modifier.weight(1f),
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "列表缩放",
                color = colors.sectionLabel,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.width(6.dp))
            // Circular 20dp help button; clip comes before clickable so the ripple stays inside
            // the circle.
            Box(
                Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .border(1.dp, colors.sectionLabel, CircleShape)
                    .clickable { showScaleHint = true },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "!",
                    color = colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        Spacer(Modifier.height(2.dp))
        // Remembered so the slider keeps the same interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // steps = 5 over 0.5..2.0 gives seven stops 0.25 apart (0.5, 0.75, 1.0 … 2.0), and the
        // slider snaps to them before calling onGridScaleChange. The custom thumb lambda draws the
        // visible 16dp accent circle.
        Slider(
            value = gridScale,
            onValueChange = onGridScaleChange,
            modifier = Modifier.fillMaxWidth(),
            colors = SliderDefaults.colors(
                thumbColor = Color.Transparent,
                activeTrackColor = colors.accent,
                activeTickColor = colors.accent.copy(alpha = 0.35f),
                inactiveTrackColor = colors.trackInactive,
                inactiveTickColor = colors.trackInactive,
            ),
            interactionSource = interactionSource,
            steps = 5,
            thumb = {
                Box(
                    Modifier
                        .size(16.dp)
                        .background(colors.accent, CircleShape)
                )
            },
            valueRange = 0.5f..2.0f,
        )
    }
    // Both the outside dismiss and the confirm button clear the flag, which is the only way the
    // dialog closes.
    if (showScaleHint) {
        AlertDialog(
            onDismissRequest = { showScaleHint = false },
            confirmButton = {
                TextButton(onClick = { showScaleHint = false }) {
                    Text("确定")
                }
            },
            title = { Text("列表缩放") },
            text = { Text("拖动滑块调整列表项的显示大小") },
        )
    }
}

/**
 * Shows the panel in a popup whose bottom-right corner sits just above the anchor's right edge,
 * with a scrim drawn in the caller's layout. It renders nothing while expanded is false, which
 * also discards the panel's remembered state.
 */
@Composable
fun anchoredSortMenu(
    expanded: Boolean,
    anchorLayout: () -> LayoutCoordinates?,
    viewMode: ProjectViewMode,
    onViewModeChange: (ProjectViewMode) -> Unit,
    sortType: ProjectSortType,
    sortAscending: Boolean,
    onSortTypeChange: (ProjectSortType) -> Unit,
    onToggleSortAscending: () -> Unit,
    gridScale: Float,
    onGridScaleChange: (Float) -> Unit,
    onDismiss: () -> Unit,
) {
    if (!expanded) return
    val colors = resolveMenuColors()
    val density = LocalDensity.current
    // margin keeps the popup off the window edges and gap separates it from the anchor; both are
    // converted to pixels for the current density.
    val margin = with(density) { 8.dp.roundToPx() }
    val gap = with(density) { 8.dp.roundToPx() }
    // The provider calls anchorLayout at positioning time, not at composition, so it uses whatever
    // coordinates the lambda returns at that moment.
    val positionProvider = remember(margin, gap) {
        object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                // Uses the anchor's live window bounds when its coordinates are present and
                // attached. Otherwise it falls back to the anchorBounds that Popup supplies.
                val anchor = anchorLayout()?.takeIf { it.isAttached }?.boundsInWindow()
                // Example at density 3 (margin = gap = 24px): with window width 1080 and anchor
                // right at 1070, the edge clamps to 1056, and a 600px-wide popup gets x = 456.
                // With anchor top 1800 and popup height 700, y = 1800 − 700 − 24 = 1076. A popup
                // taller than the space above clamps to y = margin and may cover the anchor.
                val anchorRight = (anchor?.right?.roundToInt() ?: anchorBounds.right)
                    .coerceAtMost(windowSize.width - margin)
                val anchorTop = anchor?.top?.roundToInt() ?: anchorBounds.top
                val x = (anchorRight - popupContentSize.width).coerceAtLeast(margin)
                val y = (anchorTop - popupContentSize.height - gap).coerceAtLeast(margin)
                return IntOffset(x, y)
            }
        }
    }
    val configuration = LocalConfiguration.current
    // The popup is capped at 60% of the screen in each dimension. Past the height cap the panel
    // scrolls.
    val maxWidth = configuration.screenWidthDp * 0.6f
    val maxHeight = configuration.screenHeightDp * 0.6f
    // 全屏遮罩，点击时关闭菜单
    val scrimInteractionSource = remember { MutableInteractionSource() }
    // zIndex(20f) lifts the scrim above its siblings in the same parent, and it fills only that
    // parent's bounds. indication = null avoids a full-area ripple on tap.
    Box(
        Modifier
            .fillMaxSize()
            .zIndex(20f)
            .background(colors.scrim)
            .clickable(
                interactionSource = scrimInteractionSource,
                indication = null,
                onClick = onDismiss,
            )
    )
    // focusable = false leaves key input with the underlying window. dismissOnClickOutside routes
    // touches outside the popup to onDismiss, the same callback the scrim uses.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = false, dismissOnClickOutside = true),
    ) {
        Surface(
            modifier = Modifier
                .widthIn(max = maxWidth.dp)
                .heightIn(max = maxHeight.dp),
            shape = RoundedCornerShape(12.dp),
            color = colors.background,
            contentColor = colors.onSurface,
            tonalElevation = 4.dp,
            shadowElevation = 8.dp,
        ) {
            // An empty modifier is passed; the Surface's width and height caps are what bound the
            // panel.
            sortAndViewPanel(
                viewMode = viewMode,
                onViewModeChange = onViewModeChange,
                sortType = sortType,
                sortAscending = sortAscending,
                onSortTypeChange = onSortTypeChange,
                onToggleSortAscending = onToggleSortAscending,
                gridScale = gridScale,
                onGridScaleChange = onGridScaleChange,
                modifier = Modifier,
            )
        }
    }
}

// ── 内部组件 ──

@Composable
fun sortTypeItem(
    type: ProjectSortType,
    selected: Boolean,
    sortAscending: Boolean,
    onClick: () -> Unit,
    onToggleSortAscending: () -> Unit,
    colors: SheetColorSet,
    modifier: Modifier,
) {
    // The selected item's letter icon uses accent; all others use inactiveIcon.
    val color = if (selected) colors.accent else colors.inactiveIcon
    // This when has no else branch, so every ProjectSortType needs a label here. The icon is the
    // label's first character, via take(1).
    val label = when (type) {
        ProjectSortType.NAME -> "名称"
        ProjectSortType.DATE -> "日期"
        ProjectSortType.SIZE -> "大小"
        ProjectSortType.TYPE -> "类型"
    }

    // A tap on a new type keeps the current direction, because only the already-selected item
    // calls onToggleSortAscending. The triangle bar style shows that direction under the selected
    // item.
    optionRow(
        selected = selected,
        // 已选中时切换升降序，否则切换排序类型
        onClick = { if (selected) onToggleSortAscending() else onClick() },
        modifier = modifier,
        barStyle = DrawSurface.AccentBarWithSortTriangle,
        sortAscending = sortAscending,
        colors = colors,
        icon = {
            Text(label.take(1), color = color, fontWeight = FontWeight.Bold, fontSize = 18.sp)
        },
        label = label,
    )
}

@Composable
fun viewModeItem(
    mode: ProjectViewMode,
    selected: Boolean,
    onClick: () -> Unit,
    colors: SheetColorSet,
    modifier: Modifier,
) {
    // Same coloring rule as sortTypeItem.
    val color = if (selected) colors.accent else colors.inactiveIcon
    // Exhaustive over ProjectViewMode, so adding a mode requires a label here.
    val label = when (mode) {
        ProjectViewMode.LIST -> "列表"
        ProjectViewMode.GRID -> "网格"
        ProjectViewMode.GALLERY -> "画廊"
        ProjectViewMode.COMPACT -> "紧凑"
    }

    // Uses the full-width bar and a plain click, so optionRow's default sortAscending has no
    // visible effect here.
    optionRow(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        barStyle = DrawSurface.AccentBarFullWidth,
        colors = colors,
        icon = {
            Text(label.take(1), color = color, fontWeight = FontWeight.Bold, fontSize = 18.sp)
        },
        label = label,
    )
}

/**
 * clip comes before clickable so the ripple gets rounded 10dp corners, and the padding after
 * clickable lies inside the touch area. sortAscending matters only for the
 * AccentBarWithSortTriangle style.
 */
@Composable
fun optionRow(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    barStyle: DrawSurface,
    sortAscending: Boolean = true,
    colors: SheetColorSet,
    icon: @Composable () -> Unit,
    label: String,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 2.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            icon()
        }
        // selectionBar always reserves its area height, even when unselected, so selecting an
        // option never shifts the icon or label.
        Spacer(Modifier.height(SheetDefaults.iconBarSpacing))
        selectionBar(selected, barStyle, sortAscending, colors)
        Spacer(Modifier.height(SheetDefaults.barLabelSpacing))
        // With maxLines = 1 and Clip, a long label is cut at the item edge rather than wrapping or
        // getting an ellipsis.
        Text(
            label,
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            style = TextStyle(color = colors.onSurface, fontSize = 11.sp),
        )
    }
}

/**
 * Section heading shared by the view-mode and sort sections; the scale header uses the same style
 * inline because it also needs the help button.
 */
@Composable
fun drawLabel(text: String, colors: SheetColorSet) {
    Text(
        text, Modifier.padding(bottom = 2.dp),
        color = colors.sectionLabel,
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * Always takes full width and barAreaHeight; it draws a bar only when active is true.
 */
@Composable
fun selectionBar(
    active: Boolean,
    barStyle: DrawSurface,
    sortAscending: Boolean,
    colors: SheetColorSet,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(SheetDefaults.barAreaHeight),
        contentAlignment = Alignment.Center,
    ) {
        if (active) {
            when (barStyle) {
                DrawSurface.AccentBarFullWidth -> Box(
                    Modifier
                        .fillMaxWidth()
                        .height(SheetDefaults.barHeight)
                        .clip(SheetDefaults.barShape)
                        .background(colors.accentSecondary)
                )

                // The bar takes the remaining width through weight, and the 20dp triangle sits at
                // the end. The arrow points up for ascending and down for descending, and the
                // content description follows the same choice.
                DrawSurface.AccentBarWithSortTriangle -> Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        Modifier
                            .weight(1f)
                            .height(SheetDefaults.barHeight)
                            .clip(SheetDefaults.barShape)
                            .background(colors.accentSecondary)
                    )
                    Icon(
                        if (sortAscending) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown,
                        if (sortAscending) "升序" else "降序",
                        Modifier
                            .size(20.dp)
                            .offset(y = (-1).dp),
                        tint = colors.accentSecondary,
                    )
                }
            }
        }
    }
}

/**
 * Reads MaterialTheme.colorScheme at every call, so the menu follows theme changes. The secondary
 * accent maps to tertiary, and the scrim is the theme scrim at 38% alpha.
 */
@Composable
fun resolveMenuColors(): SheetColorSet {
    val scheme = MaterialTheme.colorScheme
    return SheetColorSet(
        background = scheme.surface,
        onSurface = scheme.onSurface,
        sectionLabel = scheme.onSurfaceVariant,
        accent = scheme.primary,
        accentSecondary = scheme.tertiary,
        inactiveIcon = scheme.onSurfaceVariant,
        trackInactive = scheme.outlineVariant,
        scrim = scheme.scrim.copy(alpha = 0.38f),
    )
}
