/*
 * Draws the floating toolbar: a launch zone at the top and, unless collapsed, a back button, a
 * collapse toggle, a draggable list of script slots, a draggable list of actions and a more
 * button. Every tap, long press and finished drag leaves through the callbacks given to
 * FloatingWindowContent. The only state kept here is the animation values, plus the key order and
 * drag position inside ReorderableColumn. The launch zone stacks the launch row and the run status
 * buttons in one clipped Box and cross-fades them by run phase, with staggered fades so the status
 * buttons appear one after the other.
 */
package app.overlay

import android.view.SoundEffectConstants
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.runcontrol.RunPhase
import app.theme.OverlayTheme
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Shared palette. Each value is a packed ARGB literal, so the top byte is the alpha.
 */
val surfaceColor = Color(0xE633363F)
val accentColor = Color(0xFFFF8C42)
val stopColor = Color(0xFFE05B4A)
val outlineColor = Color(0x50FFFFFF)
val textColor = Color(0xE6FFFFFF)

/**
 * Root composable. It maps list items back to the index or id the callbacks expect, and it turns a
 * missing optional long-press or reorder callback into a no-op.
 */
@Composable
fun FloatingWindowContent(
    model: ToolbarUiModel,
    onLaunchClick: () -> Unit,
    onPauseClick: () -> Unit,
    onResumeClick: () -> Unit,
    onStopClick: () -> Unit,
    onStopAllClick: () -> Unit,
    onClearDeploy: () -> Unit,
    onSlotClick: (Int) -> Unit,
    onBack: () -> Unit,
    onActionClick: (String) -> Unit,
    onMoreClick: () -> Unit,
    onCollapseClick: () -> Unit,
    onExpandClick: () -> Unit,
    onSlotLongPress: ((Int) -> Unit)?,
    onActionLongPress: ((String) -> Unit)?,
    onSlotsReordered: ((List<String>) -> Unit)?,
) {
    OverlayTheme {
        Column(modifier = Modifier.fillMaxSize()) {
            LaunchZone(
                model = model,
                onLaunchClick = onLaunchClick,
                onPauseClick = onPauseClick,
                onResumeClick = onResumeClick,
                onStopClick = onStopClick,
                onStopAllClick = onStopAllClick,
                onClearDeploy = onClearDeploy,
            )

            // While collapsed, only the launch zone and the expand toggle are composed. The slot
            // and action columns leave composition, so their remembered order is dropped and
            // starts again from the model's keys on expand.
            if (model.collapsed) {
                ExpandToggle(
                    collapsed = true,
                    onToggle = onExpandClick,
                )
            } else {
                if (model.showBack) {
                    BackButton(onClick = onBack)
                }

                ExpandToggle(
                    collapsed = false,
                    onToggle = onCollapseClick,
                )

                // Slots are keyed by label and mapped back to a position with indexOf. Two slots
                // with the same label share one key: associateBy keeps the last item, the merge
                // shows one row, and indexOf returns the first index.
                ReorderableColumn(
                    items = model.slots,
                    keyOf = { it.label },
                    labelOf = { it.label },
                    onItemClick = { onSlotClick(model.slots.indexOf(it)) },
                    onReorder = { onSlotsReordered?.invoke(it) },
                    onLongPress = { onSlotLongPress?.invoke(model.slots.indexOf(it)) },
                ) { slot ->
                    ScriptHeader(model = slot)
                }

                // Actions are keyed by id. Dragging still moves rows locally, but the new order is
                // not reported, and it is replaced by the model's key order whenever that list
                // changes outside a drag.
                ReorderableColumn(
                    items = model.actions,
                    keyOf = { it.id },
                    labelOf = { it.label },
                    isEnabled = { it.enabled },
                    onItemClick = { onActionClick(it.id) },
                    onReorder = {},
                    onLongPress = { onActionLongPress?.invoke(it.id) },
                ) { action ->
                    ActionButton(action = action)
                }

                if (model.showMoreButton) {
                    MoreButton(onClick = onMoreClick)
                }
            }
        }
    }
}

/**
 * Sizes the zone by run phase and derives three fade values that switch between the launch row and
 * the status buttons.
 */
@Composable
private fun LaunchZone(
    model: ToolbarUiModel,
    onLaunchClick: () -> Unit,
    onPauseClick: () -> Unit,
    onResumeClick: () -> Unit,
    onStopClick: () -> Unit,
    onStopAllClick: () -> Unit,
    onClearDeploy: () -> Unit,
) {
    val phase = model.phase
    // Running covers every non-IDLE phase, PAUSED included, so the launch row stays hidden and
    // disabled while paused.
    val running = phase != RunPhase.IDLE
    // The zone grows while running; it is taller when the pause button is shown.
    val targetHeight = if (phase == RunPhase.IDLE) {
        IdleLaunchZoneHeight
    } else if (model.pauseSupported) {
        PausableLaunchZoneHeight
    } else {
        StopOnlyLaunchZoneHeight
    }
    // Animates toward the phase's height over 280 ms, so a phase change resizes the zone smoothly
    // instead of jumping.
    val launchZoneHeight by animateDpAsState(
        targetValue = targetHeight,
        animationSpec = tween(durationMillis = 280),
        label = "launchZoneHeight",
    )
    // Fades the launch row out in 150 ms when a run starts. This is faster than the 280 ms stagger
    // fades, so the row is mostly gone before the status buttons show.
    val launchProgress by animateFloatAsState(
        targetValue = if (running) 0f else 1f,
        animationSpec = tween(durationMillis = 150),
        label = "launchProgress",
    )
    // On start, the first fade (stop button and hint) begins at once and the second (pause button)
    // begins 120 ms later. On stop, the delays swap, so the pause button fades first and stop
    // follows 120 ms later.
    val firstStagger = staggerProgress(0, 120, running)
    val secondStagger = staggerProgress(120, 0, running)

    // Both children are stacked at the zone's full width. clipToBounds cuts off whatever overflows
    // while the height is smaller than the content, such as the status buttons when idle.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(launchZoneHeight)
            .clipToBounds(),
    ) {
        // Launch is clickable only when the model allows it and nothing is running, so a fading or
        // hidden launch row cannot start a second run.
        ScriptControlRow(
            model = model,
            enabled = model.launchEnabled && !running,
            launchProgress = launchProgress,
            modifier = Modifier.fillMaxSize(),
            onLaunchClick = onLaunchClick,
            onClearDeploy = onClearDeploy,
        )
        // Drawn on top of the launch row. While its fades are at 0.2 or below it adds no click
        // handlers, so taps reach the launch row underneath.
        StatusSection(
            model = model,
            firstProgress = firstStagger,
            secondProgress = secondStagger,
            onPause = onPauseClick,
            onResume = onResumeClick,
            onStop = onStopClick,
            onStopAll = onStopAllClick,
        )
    }
}

/**
 * The launch button fills the zone and shows an icon, a fixed label and the model's subtitle. When
 * the subtitle is a deployed one, a small clear button sits beside it.
 */
@Composable
private fun ScriptControlRow(
    model: ToolbarUiModel,
    enabled: Boolean,
    launchProgress: Float,
    modifier: Modifier,
    onLaunchClick: () -> Unit,
    onClearDeploy: () -> Unit,
) {
    // The two alpha layers multiply. For example, a disabled row halfway through its fade draws at
    // 0.5 × 0.38 = 0.19 opacity.
    Column(
        modifier = modifier
            .graphicsLayer { alpha = launchProgress }
            .clip(RoundedCornerShape(10.dp))
            .background(accentColor)
            .alpha(if (enabled) 1f else 0.38f)
            .then(if (enabled) Modifier.clickable { onLaunchClick() } else Modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(2131231146),
            contentDescription = "启动",
            modifier = Modifier.size(22.dp),
            colorFilter = ColorFilter.tint(Color.White),
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(text = "启动", color = Color.White, fontSize = 10.sp)
        Row(
            modifier = Modifier.padding(horizontal = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f, fill = false) lets the subtitle take only the width it needs, but it
            // shrinks and ellipsizes first, so the clear mark keeps its room.
            Text(
                text = model.launchSubtitle,
                modifier = Modifier.weight(1f, fill = false),
                color = textColor,
                fontSize = 8.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // The clear mark appears only for a deployed subtitle on an enabled row. Its own
            // clickable takes the tap, so clearing does not also launch.
            if (model.launchSubtitleDeployed && enabled) {
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = "✕",
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .clickable { onClearDeploy() }
                        .padding(horizontal = 3.dp, vertical = 1.dp),
                    color = textColor,
                    fontSize = 9.sp,
                )
            }
        }
    }
}

/**
 * Builds the running-phase controls: pause/resume plus stop when pausing is supported, otherwise a
 * text hint above stop.
 */
@Composable
private fun StatusSection(
    model: ToolbarUiModel,
    firstProgress: Float,
    secondProgress: Float,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onStop: () -> Unit,
    onStopAll: () -> Unit,
) {
    // Paused flips the first button's label, icon and callback, so the same slot acts as pause or
    // resume.
    val isPaused = model.phase == RunPhase.PAUSED

    Column(modifier = Modifier.fillMaxWidth()) {
        // Both branches add a spacer of the same height after the first element, so the stop
        // button lands at the same offset under either branch.
        if (model.pauseSupported) {
            StatusButton(
                label = if (isPaused) "继续" else "暂停",
                subtitle = model.statusScriptName,
                iconRes = if (isPaused) 2131231146 else 2131231145,
                color = accentColor,
                progress = secondProgress,
                onClick = { if (isPaused) onResume() else onPause() },
            )
            Spacer(modifier = Modifier.height(StatusButtonSpacing))
        } else {
            // The hint shares the stop button's fade and has no click handler.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PauseHintHeight)
                    .graphicsLayer { alpha = firstProgress },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "单脚本不支持暂停",
                    color = textColor,
                    fontSize = 8.sp,
                    maxLines = 1,
                )
            }
            Spacer(modifier = Modifier.height(StatusButtonSpacing))
        }

        // A long press on stop stops all scripts.
        StatusButton(
            label = "停止",
            subtitle = "",
            iconRes = 2131231148,
            color = stopColor,
            progress = firstProgress,
            onClick = onStop,
            onLongClick = onStopAll,
        )
    }
}

/**
 * A full-width colored button whose opacity and clickability both follow progress.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun StatusButton(
    label: String,
    subtitle: String,
    iconRes: Int,
    color: Color,
    progress: Float,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
) {
    // Clicks are only accepted once the button has mostly faded in.
    val clickModifier = if (progress > 0.2f) {
        // The caller reads the animated value during composition, so this branch is re-evaluated
        // every frame. The click handlers attach once the fade passes 0.2 and detach when it falls
        // back to 0.2 or below.
        Modifier.combinedClickable(
            onLongClickLabel = if (onLongClick != null) "停止全部" else null,
            onLongClick = onLongClick,
            onClick = onClick,
        )
    } else {
        Modifier
    }

    // graphicsLayer alpha comes before clip and background, so the fade applies to the colored
    // fill, the icon and the text together.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(StatusButtonHeight)
            .graphicsLayer { alpha = progress }
            .clip(RoundedCornerShape(10.dp))
            .background(color)
            .then(clickModifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = label,
            modifier = Modifier.size(18.dp),
            colorFilter = ColorFilter.tint(Color.White),
        )
        Spacer(modifier = Modifier.height(1.dp))
        Text(text = label, color = Color.White, fontSize = 10.sp)

        // A blank subtitle omits the second line, which is the case for the stop button, whose
        // subtitle is always empty.
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle,
                color = textColor,
                fontSize = 8.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * A vertical list whose rows can be tapped, or long-pressed and then dragged to a new position.
 * Rows are identified by the string from keyOf, and onReorder receives the key order when a drag
 * ends.
 */
@Composable
private fun <T> ReorderableColumn(
    items: List<T>,
    keyOf: (T) -> String,
    labelOf: (T) -> String,
    isEnabled: (T) -> Boolean = { true },
    onItemClick: (T) -> Unit,
    onReorder: (List<String>) -> Unit,
    onLongPress: (T) -> Unit,
    content: @Composable (T) -> Unit,
) {
    // Recomputed on every composition from the current items. Duplicate keys collapse: associateBy
    // keeps the last item for a key.
    val keys = items.map(keyOf)
    val itemsByKey = items.associateBy(keyOf)

    // Holds the user's drag order across recompositions. remember without a key means it is set
    // from keys only on first composition, and later only by the effect below or a drag.
    val order = remember { mutableStateOf(keys) }
    // Key of the row being dragged, or null when no drag is active. It also serves as the guard
    // that stops the effect below from overwriting order mid-drag.
    val draggingKey = remember { mutableStateOf<String?>(null) }
    // Vertical pixels the dragged row is drawn away from its slot, after subtracting the whole
    // rows it has already moved.
    val dragOffset = remember { mutableStateOf(0f) }

    // Drag deltas arrive in pixels, so the row height is converted once for the step math.
    val itemHeightPx = with(LocalDensity.current) { ItemHeight.toPx() }
    val haptic = LocalHapticFeedback.current
    val view = LocalView.current

    // When the key list changes and no drag is in progress, the model's order replaces the local
    // one. During a drag the merge below still shows added keys and hides removed ones.
    LaunchedEffect(keys) {
        if (draggingKey.value == null) {
            order.value = keys
        }
    }

    // Keep the user's order, append new keys and drop keys that are gone.
    val orderedKeys = (order.value + keys).distinct().filter { itemsByKey.containsKey(it) }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Each row is drawn at its slot in orderedKeys. Only the dragged row is offset, and zIndex
        // 1 keeps it above its neighbors.
        for (itemKey in orderedKeys) {
            val item = itemsByKey.getValue(itemKey)
            val enabled = isEnabled(item)
            // key() ties each row's remembered state and pointer-input coroutine to its key, so
            // they follow the item when rows are reordered instead of staying with a position.
            key(itemKey) {
                // The gesture block below outlives recompositions, so it reaches the latest item and
                // callbacks (which hold the latest model) through these.
                val tapItem by rememberUpdatedState { onItemClick(item) }
                val longPressItem by rememberUpdatedState { onLongPress(item) }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(ItemHeight)
                        .zIndex(if (draggingKey.value == itemKey) 1f else 0f)
                        .graphicsLayer {
                            // Read inside graphicsLayer, so drag movement changes only the drawing
                            // offset, not the layout.
                            translationY = if (draggingKey.value == itemKey) dragOffset.value else 0f
                        }
                        .semantics(mergeDescendants = true) {
                            // Merges the row into one accessibility node labeled by labelOf. It
                            // offers a click action only when enabled, otherwise it marks the node
                            // disabled.
                            contentDescription = labelOf(item)
                            if (enabled) {
                                // The accessibility click skips the enabled check in onTap because
                                // this branch exists only for enabled rows. Returning true reports
                                // the action as handled.
                                onClick {
                                    onItemClick(item)
                                    true
                                }
                            } else {
                                disabled()
                            }
                        }
                        .pointerInput(itemKey, itemHeightPx, enabled) {
                            // Runs the tap detector and the long-press drag detector side by side
                            // in one pointer block. The block restarts when the key, row height or
                            // enabled flag changes, and enabled is captured in it.
                            coroutineScope {
                                launch {
                                    // A tap on an enabled row plays the system click sound before
                                    // calling the latest click callback. Taps on disabled rows are
                                    // ignored.
                                    detectTapGestures(
                                        onTap = {
                                            if (enabled) {
                                                view.playSoundEffect(SoundEffectConstants.CLICK)
                                                tapItem()
                                            }
                                        },
                                    )
                                }
                                // Drag start marks this row as dragged, resets the offset and
                                // fires the long-press callback. Drag end clears the drag and
                                // reports order.value. Cancel clears the drag without reporting,
                                // but any moves already applied remain in order.value.
                                launch {
                                    // A long press starts dragging; crossing an item height moves the key.
                                    detectDragGesturesAfterLongPress(
                                        onDragStart = {
                                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                            draggingKey.value = itemKey
                                            dragOffset.value = 0f
                                            longPressItem()
                                        },
                                        onDrag = { change, amount ->
                                            change.consume()
                                            dragOffset.value += amount.y
                                            val current = order.value
                                            val from = current.indexOf(itemKey)
                                            val steps = (dragOffset.value / itemHeightPx).toInt()
                                            val to = (from + steps).coerceIn(0, current.lastIndex)
                                            if (from >= 0 && to != from) {
                                                // Worked example with rows 100 px tall: row index 1
                                                // dragged down 250 px gives steps 2 and a target
                                                // index of 3, clamped to lastIndex. toInt truncates
                                                // toward zero, so −150 px gives steps −1.
                                                order.value = current.toMutableList().apply {
                                                    add(to, removeAt(from))
                                                }
                                                // Subtracts the rows already moved from the offset.
                                                // In the example above, 250 − 2 × 100 leaves 50 px,
                                                // so the row stays under the finger at its new slot.
                                                dragOffset.value -= (to - from) * itemHeightPx
                                            }
                                        },
                                        onDragEnd = {
                                            draggingKey.value = null
                                            dragOffset.value = 0f
                                            onReorder(order.value)
                                        },
                                        onDragCancel = {
                                            draggingKey.value = null
                                            dragOffset.value = 0f
                                        },
                                    )
                                }
                            }
                        },
                ) {
                    // Content only draws the item; taps, drags and semantics belong to the
                    // wrapping Box.
                    content(item)
                }
            }
        }
    }
}

/**
 * Draws one action cell. Clicks are handled by the enclosing ReorderableColumn, which also blocks
 * them for disabled actions; here disabled only lowers opacity to 0.4.
 */
@Composable
internal fun ActionButton(
    action: ToolbarAction,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(ItemHeight)
            .alpha(if (action.enabled) 1f else 0.4f)
            .clip(RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val iconRes = action.iconRes
        // A resource id of 0 means no icon, so a bullet glyph takes the icon's place and the text
        // stays at the same height.
        if (iconRes != 0) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = action.label,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(Color.White),
            )
        } else {
            Text(text = "•", color = Color.White, fontSize = 16.sp)
        }
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = action.label,
            color = Color.White,
            fontSize = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * A fixed-height clickable row with a chevron and label that calls onClick.
 */
@Composable
private fun BackButton(
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(BackButtonHeight)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = "‹", color = Color.White, fontSize = 18.sp)
        Spacer(modifier = Modifier.width(2.dp))
        Text(text = "返回", color = textColor, fontSize = 10.sp)
    }
}

/**
 * One composable serves both states. collapsed picks the arrow glyph and label, and the caller
 * decides whether onToggle expands or collapses.
 */
@Composable
private fun ExpandToggle(
    collapsed: Boolean,
    onToggle: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ToggleHeight)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onToggle() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = if (collapsed) "∨" else "∧", color = Color.White, fontSize = 12.sp)
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = if (collapsed) "展开" else "折叠",
            color = textColor,
            fontSize = 9.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Clickable cell of item height that opens further actions through onClick.
 */
@Composable
private fun MoreButton(
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(ItemHeight)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = "⋯", color = Color.White, fontSize = 16.sp)
        Spacer(modifier = Modifier.height(2.dp))
        Text(text = "更多", color = Color.White, fontSize = 10.sp)
    }
}

/**
 * Draws one script slot cell: the icon, or a one-letter fallback, above the label.
 */
@Composable
internal fun ScriptHeader(
    model: ToolbarSlot,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(ItemHeight)
            .clip(RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label is passed here only as the icon's content description or fallback letter; it
        // is drawn again in full below.
        IconLabel(
            iconRes = model.iconRes,
            label = model.label,
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = model.label,
            color = Color.White,
            fontSize = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Draws a 20 dp icon when iconRes is non-zero, otherwise a letter badge.
 */
@Composable
private fun IconLabel(
    iconRes: Int,
    label: String,
) {
    if (iconRes != 0) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = label,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(Color.White),
        )
        // Returning early keeps the icon and the fallback badge exclusive.
        return
    }

    // Without an icon, show the first character of the label in a small box.
    Box(
        modifier = Modifier
            .size(20.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(Color(0x33FFFFFF)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label.take(1),
            color = Color.White,
            fontSize = 11.sp,
        )
    }
}

/**
 * Returns a 0..1 fade that uses showDelay when becoming visible and hideDelay when hiding.
 * LaunchZone builds two of these with opposite delays to stagger its buttons.
 */
@Composable
private fun staggerProgress(showDelay: Int, hideDelay: Int, visible: Boolean): Float {
    // Keyed on visible so the spec with the new direction's delay is in place when the target
    // flips, since the target change starts the new animation.
    val spec = remember(visible) {
        tween<Float>(durationMillis = 280, delayMillis = if (visible) showDelay else hideDelay)
    }
    return animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = spec,
        label = "stagger",
    ).value
}
