/*
 * Compose building blocks for the device management screen: three device card layouts, the chips,
 * badges and buttons they are built from, and a search autocomplete dropdown with its rows. The
 * cards take a device's look from two inputs: its connection status and an optional task state
 * mapped by name from its execution badge. A running task outranks the online flag for both the
 * status dot and the caption. Selection, target membership and live highlighting come in as flags
 * from the caller and change only borders, tints, the left accent bar and the corner check mark.
 * Every user action is passed out through the lambdas the caller supplies. The autocomplete reads
 * a prepared state object and highlights the query inside each suggestion's text with
 * highlightMatch.
 */
package app.ui.devicemgmt

import app.assistant.ui.IndexCallback
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.ui.workspace.LogColors
import app.ui.workspace.SurfaceCard
import app.ui.screen.DeviceMgmtDevice
import app.ui.screen.DeviceGroup as ScreenDeviceGroup
import app.ui.screen.ConnectionStatus
import app.ui.screen.TaskStatus as TaskState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.ui.screen.DeviceBadge
import app.ui.screen.DeviceSearchAutocompleteState
import app.ui.screen.DeviceSearchSuggestion
import app.ui.screen.MatchType as DeviceTag2
import app.ui.theme.NeuronAccent
import app.ui.theme.NeuronAccentBg
import app.ui.theme.NeuronBg3
import app.ui.theme.NeuronBorder
import app.ui.theme.NeuronError
import app.ui.theme.NeuronHighlight
import app.ui.theme.NeuronHighlightBg
import app.ui.theme.NeuronOnlineDot
import app.ui.theme.NeuronOnlineText
import app.ui.theme.NeuronTagBadgeBg
import app.ui.theme.NeuronTagBadgeText
import app.ui.theme.NeuronTextDim
import app.ui.theme.NeuronTextSecondary
import app.ui.theme.NeuronTextWhite
/**
 * Tinted pill for short text such as quick command names. The fill is the same color at 12% alpha,
 * so one color argument sets both text and background, and 8 sp text keeps it smaller than
 * caption.
 */
@Composable
fun smallCaption(
    text: String,
    color: Color,
) {
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 5.dp, vertical = 1.dp),
        color = color,
        fontSize = 8.sp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * Phone icon tile with a status dot. The task state is checked first, so a device with a RUNNING
 * task shows the running color even when its connection is offline. With no running task, only
 * ONLINE gives the online color, and any other connection status falls through to the offline
 * color.
 */
@Composable
fun deviceAvatar(
    status: ConnectionStatus,
    taskState: TaskState?,
) {
    val dotColor = if (taskState == TaskState.RUNNING) {
        LogColors.StatusRunning
    } else if (status == ConnectionStatus.ONLINE) {
        LogColors.StatusOnline
    } else {
        LogColors.StatusOffline
    }
    // The outer box is the same 36 dp as the tile, so the 10 dp dot aligned BottomEnd overlaps the
    // tile's corner instead of sitting beside it. Because it is drawn second it paints above the
    // icon, and its white 2 dp border separates it from the tile.
    Box(modifier = Modifier.size(36.dp)) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(Brush.linearGradient(listOf(Color(0xFFF3F4F6), Color(0xFFE5E7EB)))),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Default.Phone,
                contentDescription = null,
                modifier = Modifier.size(17.dp),
                tint = LogColors.IconTint,
            )
        }
        // Connection dot in the bottom-right corner
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(10.dp)
                .clip(CircleShape)
                .background(dotColor)
                .border(2.dp, Color.White, CircleShape),
        )
    }
}

/**
 * The widest card: a header with an optional checkbox, the avatar, the name and a task chip, then
 * a row of quick command pills, then five action buttons. Only the card surface is disabled for
 * OFFLINE devices; the checkbox, pills and action buttons carry their own click handlers.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun groupedDeviceCard(
    device: DeviceMgmtDevice,
    group: ScreenDeviceGroup,
    quickCommands: ArrayList<String>,
    showLiveColor: Boolean,
    showStatusLabel: Boolean,
    showTargetLabel: Boolean,
    isSelected: Boolean,
    isInTarget: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onToggleSelect: (() -> Unit)?,
    onDetail: () -> Unit,
    onEdit: () -> Unit,
    onSend: () -> Unit,
    onSchedule: () -> Unit,
    onQuickCommand: (String) -> Unit,
    onUnbind: () -> Unit,
    modifier: Modifier,
    containerColor: Color? = null,
) {
    // Only OFFLINE counts here; any other connection status leaves the card at full opacity and
    // clickable.
    val isOffline = device.status == ConnectionStatus.OFFLINE

    // Target membership is shown as a 3 dp Primary border on this wrapping box, rounded to the
    // card's 12 dp. This box is also the BoxScope that the accent bar and check mark align in.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .then(if (isInTarget) Modifier.border(3.dp, LogColors.Primary, RoundedCornerShape(12.dp)) else Modifier),
    ) {
        // The alpha only dims drawing; enabled = !isOffline is what makes both click and long
        // click do nothing for offline devices. The border uses target first, then live, then the
        // default color, and live also tints the background with Primary at 8%.
        SurfaceCard(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (isOffline) LogColors.OfflineAlpha else 1f)
                .combinedClickable(
                    enabled = !isOffline,
                    onLongClick = onLongClick,
                    onClick = onClick,
                ),
            cornerRadius = 12.dp,
            borderColor = if (isInTarget) LogColors.Primary else if (showLiveColor) LogColors.Primary else LogColors.CardBorder,
            backgroundColor = if (showLiveColor) LogColors.Primary.copy(alpha = 0.08f) else Color.White,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // showStatusLabel decides whether the checkbox appears at all, while its
                    // checked look is driven by showLiveColor. With a null onToggleSelect the
                    // click is disabled, so the box only displays state.
                    if (showStatusLabel) {
                        selectionIndicator(
                            showLiveColor,
                            Modifier.clickable(enabled = onToggleSelect != null) { onToggleSelect?.invoke() },
                        )
                    }
                    deviceAvatar(device.status, device.taskState)
                    // weight(1f) gives the name whatever width remains after the fixed-size avatar
                    // and chip, so long names are cut with an ellipsis instead of pushing the chip
                    // out of the row.
                    Text(
                        formatDisplayName(device),
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Devices without an execution badge get no chip; isSelected switches the chip
                    // to its compact size.
                    device.taskState?.let { statusChip(it, compact = isSelected) }
                }
                // One pill per command, in list order, and a tap hands that exact command string
                // to onQuickCommand. An empty list leaves this row empty.
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    quickCommands.forEach { command ->
                        Box(modifier = Modifier.clickable { onQuickCommand(command) }) {
                            smallCaption(command, LogColors.Primary)
                        }
                    }
                }
                // Each button takes weight 1 inside iconActionButton, so the five share the width
                // equally, in the order detail, edit, send, schedule, unbind.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    iconActionButton(Icons.Default.Info, onDetail)
                    iconActionButton(Icons.Default.Edit, onEdit)
                    iconActionButton(Icons.Default.Send, onSend)
                    iconActionButton(Icons.Default.DateRange, onSchedule)
                    iconActionButton(Icons.Default.Close, onUnbind)
                }
            }
        }
        // Drawn after the card, so it paints over the card's left edge. The default 12 dp radius
        // matches this card's corners.
        sideAccentBar(isSelected)
        // The zIndex keeps the check mark above the card and the accent bar in the top-right
        // corner.
        if (showTargetLabel) {
            targetAddedLabel(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
                    .zIndex(1f),
            )
        }
    }
}

/**
 * Same header, click gating and action row as groupedDeviceCard, minus the quick command row. The
 * outer box does not force full width, so the caller's modifier sets the card's width.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun deviceInfoCard(
    device: DeviceMgmtDevice,
    showLiveColor: Boolean,
    showStatusLabel: Boolean,
    showTargetLabel: Boolean,
    isSelected: Boolean,
    isInTarget: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onToggleSelect: (() -> Unit)?,
    onDetail: () -> Unit,
    onEdit: () -> Unit,
    onSend: () -> Unit,
    onSchedule: () -> Unit,
    onQuickCommand: (String) -> Unit,
    onUnbind: () -> Unit,
    modifier: Modifier,
    containerColor: Color? = null,
) {
    val isOffline = device.status == ConnectionStatus.OFFLINE

    Box(
        modifier = modifier
            .then(if (isInTarget) Modifier.border(3.dp, LogColors.Primary, RoundedCornerShape(12.dp)) else Modifier),
    ) {
        SurfaceCard(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (isOffline) LogColors.OfflineAlpha else 1f)
                .combinedClickable(
                    enabled = !isOffline,
                    onLongClick = onLongClick,
                    onClick = onClick,
                ),
            cornerRadius = 12.dp,
            borderColor = if (isInTarget) LogColors.Primary else if (showLiveColor) LogColors.Primary else LogColors.CardBorder,
            backgroundColor = if (showLiveColor) LogColors.Primary.copy(alpha = 0.08f) else Color.White,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (showStatusLabel) {
                        selectionIndicator(
                            showLiveColor,
                            Modifier.clickable(enabled = onToggleSelect != null) { onToggleSelect?.invoke() },
                        )
                    }
                    deviceAvatar(device.status, device.taskState)
                    Text(
                        formatDisplayName(device),
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    device.taskState?.let { statusChip(it, compact = isSelected) }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    iconActionButton(Icons.Default.Info, onDetail)
                    iconActionButton(Icons.Default.Edit, onEdit)
                    iconActionButton(Icons.Default.Send, onSend)
                    iconActionButton(Icons.Default.DateRange, onSchedule)
                    iconActionButton(Icons.Default.Close, onUnbind)
                }
            }
        }
        // The radius is passed explicitly and matches this card's 12 dp corners.
        sideAccentBar(isSelected, 12.dp)
        if (showTargetLabel) {
            targetAddedLabel(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
                    .zIndex(1f),
            )
        }
    }
}

/**
 * Compact card with avatar, name, a time stamp, a checkbox and a status caption, and no action
 * buttons. Unlike the other two cards, its checkbox always appears and shows isSelected.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun itemCard(
    device: DeviceMgmtDevice,
    showLiveColor: Boolean,
    showStatusLabel: Boolean,
    showTargetLabel: Boolean,
    isSelected: Boolean,
    isInTarget: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onToggleSelect: (() -> Unit)?,
    onQuickCommand: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val isOffline = device.status == ConnectionStatus.OFFLINE
    // Used only to choose the caption color below.
    val isRunning = device.taskState == TaskState.RUNNING
    // Time of first composition, kept across recompositions
    val currentTime = remember { SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()) }
    // The precedence is the same as deviceAvatar's dot: running first, then ONLINE, otherwise
    // offline. For example, an offline device with a RUNNING task gets the running label and
    // color.
    val statusInfo = if (device.taskState == TaskState.RUNNING) {
        StatusInfo("运行中", LogColors.StatusRunning)
    } else if (device.status == ConnectionStatus.ONLINE) {
        StatusInfo("在线", LogColors.StatusOnline)
    } else {
        StatusInfo("离线", LogColors.StatusOffline)
    }

    // The same 16 dp radius goes to the target border, the card and sideAccentBar, so all three
    // shapes line up.
    Box(
        modifier = modifier
            .then(if (isInTarget) Modifier.border(3.dp, LogColors.Primary, RoundedCornerShape(16.dp)) else Modifier),
    ) {
        SurfaceCard(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (isOffline) LogColors.OfflineAlpha else 1f)
                .combinedClickable(
                    enabled = !isOffline,
                    onLongClick = onLongClick,
                    onClick = onClick,
                ),
            cornerRadius = 16.dp,
            borderColor = if (isInTarget) LogColors.Primary else if (showLiveColor) LogColors.Primary else LogColors.CardBorder,
        ) {
            // The data class destructures in declaration order: text, then color.
            val (statusText, statusColor) = statusInfo
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    deviceAvatar(device.status, device.taskState)
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            formatDisplayName(device),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            currentTime,
                            color = LogColors.IconTint,
                            fontSize = 10.sp,
                        )
                    }
                    selectionIndicator(
                        isSelected,
                        Modifier.clickable(enabled = onToggleSelect != null) { onToggleSelect?.invoke() },
                    )
                }
                // Traced cases: an idle ONLINE device has isOffline false, so it keeps the online
                // color. An OFFLINE device with a RUNNING task has isRunning true, so it keeps the
                // running color. An idle OFFLINE device gets StatusOffline, which is also what
                // statusInfo already held.
                caption(statusText, if (isRunning || !isOffline) statusColor else LogColors.StatusOffline)
            }
        }
        sideAccentBar(isSelected, 16.dp)
        if (showTargetLabel) {
            targetAddedLabel(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
                    .zIndex(1f),
            )
        }
    }
}

/**
 * Thin strip marking selection on the card's left edge; it draws nothing when not visible.
 * fillMaxHeight follows the enclosing Box, whose height comes from the card. Only the start
 * corners are rounded with cornerRadius, so the strip follows the card outline.
 */
@Composable
fun BoxScope.sideAccentBar(
    visible: Boolean,
    cornerRadius: Dp = 12.dp,
) {
    if (!visible) return
    Box(
        modifier = Modifier
            .align(Alignment.CenterStart)
            .width(4.dp)
            .fillMaxHeight()
            .clip(RoundedCornerShape(topStart = cornerRadius, bottomStart = cornerRadius))
            .background(LogColors.StatusRunning),
    )
}

/**
 * 20 dp Primary circle with a white check. The shadow is applied before clip, so it falls outside
 * the circle instead of being cut off, and the content description lets accessibility services
 * announce the target state.
 */
@Composable
fun targetAddedLabel(modifier: Modifier) {
    Box(
        modifier = modifier
            .size(20.dp)
            .shadow(4.dp, CircleShape, spotColor = LogColors.Primary.copy(alpha = 0.4f))
            .clip(CircleShape)
            .background(LogColors.Primary),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.Default.Check,
            contentDescription = "已加入目标",
            modifier = Modifier.size(12.dp),
            tint = Color.White,
        )
    }
}

/**
 * Chip for a task state. The colors and label are chosen by ordinal, so they depend on the order
 * in which TaskState declares its constants, and any ordinal of 5 or more throws
 * NoWhenBranchMatchedException during composition.
 */
@Composable
fun statusChip(
    state: TaskState,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    // Background, text color and label for each task state, in declaration order
    val (background, textColor, label) = when (state.ordinal) {
        0 -> Triple(LogColors.PendingBg, LogColors.PendingText, "待执行")
        1 -> Triple(LogColors.StatusOnlineBg, LogColors.StatusOnline, "执行中")
        2 -> Triple(LogColors.SuccessBg, LogColors.SuccessText, "成功")
        3 -> Triple(LogColors.ErrorBg, LogColors.ErrorText, "异常终止")
        4 -> Triple(LogColors.StatusRunningBg, LogColors.StatusRunning, "超时")
        else -> throw NoWhenBranchMatchedException()
    }
    // compact shrinks the horizontal padding from 6 to 4 dp, the vertical padding from 2 to 1 dp,
    // and the font from 9 to 8 sp.
    Text(
        text = label,
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(background)
            .padding(horizontal = if (!compact) 6.dp else 4.dp, vertical = if (compact) 1.dp else 2.dp),
        color = textColor,
        fontSize = if (compact) 8.sp else 9.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * Larger sibling of smallCaption: 6 dp corners, 8 by 3 dp padding and 10 sp text, with the same
 * 12% alpha fill taken from color.
 */
@Composable
fun caption(
    text: String,
    color: Color,
) {
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = color,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * The RowScope receiver is needed for weight. weight(1f, true) splits the row's width equally
 * among all weighted buttons, so with five buttons and 6 dp spacing each gets a fifth of the width
 * after the four gaps.
 */
@Composable
fun RowScope.iconActionButton(
    icon: ImageVector,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .weight(1f, true)
            .height(26.dp)
            .clip(RoundedCornerShape(7.dp))
            .background(Color.White.copy(alpha = 0.5f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = LogColors.IconTint,
        )
    }
}

/**
 * Square checkbox: when selected it is filled Primary with a white check; when unselected it is
 * white with a grey border and no icon. The caller's modifier is applied first, so its click
 * handling covers the whole 22 dp box.
 */
@Composable
fun selectionIndicator(
    selected: Boolean,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .size(22.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(if (selected) LogColors.Primary else Color.White)
            .border(2.dp, if (selected) LogColors.Primary else Color(0xFFD1D5DB), RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Icon(
                Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = Color.White,
            )
        }
    }
}

/** Label and colour of the card-level status caption. */
private data class StatusInfo(val text: String, val color: Color)

/** The device's execution badge as the task state the cards show; a device without one shows no chip. */
private val DeviceMgmtDevice.taskState: TaskState?
    get() = execState?.let { TaskState.valueOf(it.name) }

/**
 * The note wins whenever it has any non-whitespace character, and the IP is appended in full-width
 * parentheses. For example, name "A" with note " " gives "A（…）", while note "Lab" gives "Lab（…）".
 */
fun formatDisplayName(device: DeviceMgmtDevice): String {
    val display = if (device.note.isBlank()) device.name else device.note
    return "${display}（${device.ip}）"
}

/**
 * 32 dp counterpart of deviceAvatar for search rows, driven by DeviceBadge instead of the task
 * state. A RUNNING badge wins over the connection status and uses the theme error color; ONLINE
 * without it uses the online color, and everything else is dim.
 */
@Composable
fun StatusBadge(
    status: ConnectionStatus,
    badge: DeviceBadge?
) {
    val bgColor = when {
        badge == DeviceBadge.RUNNING -> NeuronError
        status == ConnectionStatus.ONLINE -> NeuronOnlineText
        else -> NeuronTextDim
    }

    // TopStart places the tile; the dot overrides this with its own BottomEnd alignment.
    Box(
        modifier = Modifier.size(32.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 设备图标背景
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            Color(0xFFF3F4F6),
                            Color(0xFFE5E7EB)
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.Phone,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = NeuronTextSecondary
            )
        }

        // 状态点
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(9.dp)
                .clip(CircleShape)
                .background(bgColor)
                .border(2.dp, Color.White, CircleShape)
        )
    }
}

/**
 * One suggestion row: badge, name with an optional note, a detail line of ip, model and battery,
 * and a match type chip. Name and note are matched against query separately, while the detail line
 * is matched as one joined string that includes the separators and the percent sign.
 */
@Composable
fun DeviceCard(
    device: DeviceSearchSuggestion,
    query: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the whole padded row is the touch target. The 44 dp
    // minimum height keeps short rows easy to tap, and a selected row gets an 8% accent tint.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .background(
                if (isSelected) NeuronAccent.copy(alpha = 0.08f) else Color.Transparent
            )
            .clickable { onClick() }
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StatusBadge(device.status, device.execState)
        Column(modifier = Modifier.weight(1f)) {
            // 第一行: 名称 + 备注
            Row(verticalAlignment = Alignment.CenterVertically) {

                Text(
                    highlightMatch(device.deviceName, query),
                    color = NeuronTextWhite,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                // A blank note drops both the separator and the note text.
                if (device.note.isNotBlank()) {
                    Text(
                        " · ",
                        color = NeuronTextSecondary,
                        fontSize = 11.sp
                    )
                    Text(
                        highlightMatch(device.note, query),
                        color = NeuronTextSecondary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1
                    )
                }
            }

            // 第二行: IP + 型号 + 电量
            Text(
                highlightMatch(
                    "${device.ip} · ${device.model} · ${device.battery}%",
                    query
                ),
                color = NeuronTextDim,
                fontSize = 10.sp,
                modifier = Modifier.padding(top = 2.dp),
                maxLines = 1
            )
        }

        // 匹配标签
        StatusChip(device.matchType)
    }

}

/**
 * Draws nothing while state.visible is false. Otherwise it shows a panel with an optional
 * recent-use header and a scrollable list, plus an optional view-all footer outside the scroll
 * area so the footer stays in view.
 */
@Composable
fun DeviceListAutocomplete(
    state: DeviceSearchAutocompleteState,
    onSelect: (Int) -> Unit,
    onViewAll: () -> Unit,
    modifier: Modifier
) {
    if (!state.visible) return

    val shape = RoundedCornerShape(12.dp)
    // The shadow is drawn with clip = false before clip, so it spreads outside the rounded panel
    // while the content is still clipped. The border comes last and draws over the edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .shadow(8.dp, shape, clip = false)
            .clip(shape)
            .background(NeuronBg3)
            .border(1.dp, NeuronBorder, shape)

    ) {
        // The list grows up to 300 dp and scrolls after that; only this inner column scrolls.
        Column(
            modifier = Modifier
                .heightIn(max = 300.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // 最近使用标签
            if (state.isRecentMode) {
                Text(
                    "最近使用",
                    modifier = Modifier.padding(
                        start = 14.dp,
                        top = 8.dp,
                        end = 14.dp,
                        bottom = 4.dp
                    ),
                    color = NeuronTextDim,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // 设备列表项
            if (state.isEmpty) {
                // The choice between this message and the rows depends on state.isEmpty, not on a
                // check of suggestions here.
                Text(
                    "🔍 没有找到匹配的设备",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    color = NeuronTextDim,
                    fontSize = 12.sp
                )
            } else {
                // The row whose index equals state.activeIndex gets the selected tint, and an
                // out-of-range activeIndex highlights none. Each row's click callback is built
                // from onSelect and that row's index in suggestions.
                state.suggestions.forEachIndexed { index, suggestion ->
                    DeviceCard(
                        device = suggestion,
                        query = state.query,
                        isSelected = index == state.activeIndex,
                        onClick = IndexCallback(onSelect, index) as () -> Unit
                    )
                    // Dividers go only between rows, so a single suggestion shows none.
                    if (index < state.suggestions.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 14.dp),
                            color = Color.Black.copy(alpha = 0.03f)
                        )
                    }
                }
            }
        }

        // "查看全部" 链接
        if (!state.isEmpty && !state.isRecentMode && state.totalMatchCount > state.suggestions.size) {
            // Worked case: 12 total matches with 5 suggestions outside recent mode shows the
            // footer with the count 12. In recent mode, on an empty result, or when every match is
            // already listed, the footer is left out.
            HorizontalDivider(color = Color.Black.copy(alpha = 0.06f))
            // indication = null removes the ripple on the footer, and the interaction source is
            // remembered so it survives recomposition.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onViewAll
                    )
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "查看全部 ${state.totalMatchCount} 个匹配结果",
                    color = NeuronAccent,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Match type chip. Colors are chosen by MatchType ordinal: the first two share the accent pair,
 * and ordinal 5 or more throws. The text comes from the constant's own label.
 */
@Composable
fun StatusChip(matchLabel: DeviceTag2) {
    // 前两种匹配类型共用强调色
    val (bgColor, textColor) = when (matchLabel.ordinal) {
        0, 1 -> Pair(NeuronAccentBg, NeuronAccent)
        2 -> Pair(NeuronTagBadgeBg, NeuronTagBadgeText)
        3 -> Pair(NeuronHighlightBg, NeuronHighlight)
        4 -> Pair(NeuronOnlineDot, NeuronOnlineText)
        else -> throw NoWhenBranchMatchedException()
    }
    Text(
        text = matchLabel.label,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(bgColor)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = textColor,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold
    )
}

// 搜索匹配文字高亮
fun highlightMatch(text: String, query: String): AnnotatedString {
    // A blank query returns the text without styling.
    if (query.isBlank()) return AnnotatedString(text)
    val lower = text.lowercase()
    val qLower = query.lowercase()
    // Case-insensitive search that finds only the first occurrence; later repeats stay plain.
    val idx = lower.indexOf(qLower)
    if (idx < 0) return AnnotatedString(text)
    // Example: text "Alpha" with query "PH" lowercases to "alpha" and "ph", so idx is 2 and the
    // result is "Al", then bold "ph", then "a". The highlighted part keeps the text's own casing.
    return buildAnnotatedString {
        append(text.substring(0, idx))
        withStyle(SpanStyle(color = NeuronAccent, fontWeight = FontWeight.Bold)) {
            append(text.substring(idx, idx + query.length))
        }
        append(text.substring(idx + query.length))
    }
}
