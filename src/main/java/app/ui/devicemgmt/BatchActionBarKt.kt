/*
 * Renders a bar for acting on a multi-device selection: the selected count, quick select-all and
 * delete buttons, a toggleable menu of four more batch actions, and a cancel button.
 * BatchActionBar holds one piece of local state, moreExpanded, which only it reads and writes.
 * Every action is passed to a caller lambda, so the bar itself changes no selection or device
 * data. LabeledIconButton draws the compact rounded buttons in the main row, and IconLabelButton
 * draws the rows inside the expanded menu. Menu entries and cancel clear moreExpanded before
 * calling their callback, while select-all and delete leave the menu as it is.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DriveFileMove
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.InstallMobile
import androidx.compose.material.icons.filled.Label
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BorderColor
import app.ui.theme.DangerColor
import app.ui.theme.DangerLight
import app.ui.theme.PrimaryColor
import app.ui.theme.PrimaryLight
import app.ui.theme.SurfaceColor
import app.ui.theme.TextPrimary
import app.ui.theme.TextSecondary

/**
 * Clip comes before background and clickable, so both the fill and the click ripple follow the 9dp
 * rounded shape. Padding comes after clickable, so the padded area is part of the touch target. A
 * null icon renders the label alone, which is how the cancel button appears.
 */
@Composable
fun LabeledIconButton(
    label: String,
    icon: ImageVector?,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(9.dp))
            .background(containerColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(13.dp), tint = contentColor)
        }
        Text(label, color = contentColor, fontSize = 11.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Menu row whose colors are fixed to TextPrimary with no way for the caller to change them.
 * fillMaxWidth makes the row span the menu column's width, so the whole row is clickable and not
 * just the icon and text.
 */
@Composable
fun IconLabelButton(
    label: String,
    icon: ImageVector,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(14.dp), tint = TextPrimary)
        Text(label, color = TextPrimary, fontSize = 12.sp)
    }
}

/**
 * deviceCount is only displayed and is not checked, so zero or a negative value is shown as given.
 * modifier has no default, so every caller must pass one. It is applied before the bar's own
 * width, background, border and padding.
 */
@Composable
fun BatchActionBar(
    deviceCount: Int,
    onSelectAll: () -> Unit,
    onDelete: () -> Unit,
    onMoveGroup: () -> Unit,
    onAssignTag: () -> Unit,
    onBatchEditNote: () -> Unit,
    onInstallApk: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier
) {
    // remember keeps this flag across recompositions but resets it to false if the bar leaves
    // composition. Because the flag is not a parameter, the caller cannot open or close the menu
    // directly.
    var moreExpanded by remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(SurfaceColor.copy(alpha = 0.96f))
            .border(1.dp, BorderColor)
            .padding(horizontal = 14.dp, vertical = 10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this text all the width left over by the buttons, which pushes them
            // to the end of the row. For example, a deviceCount of 3 renders "已选 3 台", with only
            // the "3" in PrimaryColor at SemiBold.
            Text(
                text = buildAnnotatedString {
                    append("已选 ")
                    withStyle(SpanStyle(color = PrimaryColor, fontWeight = FontWeight.SemiBold)) {
                        append(deviceCount.toString())
                    }
                    append(" 台")
                },
                modifier = Modifier.weight(1f),
                color = TextPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
            LabeledIconButton(
                label = "全选",
                icon = Icons.Default.SelectAll,
                containerColor = PrimaryLight,
                contentColor = PrimaryColor,
                onClick = onSelectAll
            )
            // Calls onDelete immediately, with no confirmation step and without touching
            // moreExpanded, so an open menu stays open. Any confirmation has to come from the
            // caller.
            LabeledIconButton(
                label = "删除",
                icon = Icons.Default.Delete,
                containerColor = DangerLight,
                contentColor = DangerColor,
                onClick = onDelete
            )
            // The menu is laid out above the more button inside this row cell rather than floating
            // over other content. Opening it makes the whole row taller, and the other buttons
            // re-centre vertically. End alignment keeps the button at the right edge when the menu
            // is wider than the button.
            Box {
                Column(horizontalAlignment = Alignment.End) {
                    // Extra actions shown above the "more" button; each closes the menu
                    if (moreExpanded) {
                        Column(
                            modifier = Modifier
                                .padding(bottom = 4.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(SurfaceColor)
                                .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
                        ) {
                            // Each entry sets moreExpanded to false before it calls its callback.
                            // The menu is therefore already closed in state when caller code runs,
                            // even if that code throws.
                            IconLabelButton(
                                label = "移动分组",
                                icon = Icons.Default.DriveFileMove,
                                onClick = {
                                    moreExpanded = false
                                    onMoveGroup()
                                }
                            )
                            IconLabelButton(
                                label = "分配标签",
                                icon = Icons.Default.Label,
                                onClick = {
                                    moreExpanded = false
                                    onAssignTag()
                                }
                            )
                            IconLabelButton(
                                label = "批量改备注",
                                icon = Icons.Default.EditNote,
                                onClick = {
                                    moreExpanded = false
                                    onBatchEditNote()
                                }
                            )
                            IconLabelButton(
                                label = "安装APK",
                                icon = Icons.Default.InstallMobile,
                                onClick = {
                                    moreExpanded = false
                                    onInstallApk()
                                }
                            )
                        }
                    }
                    // The click toggles the flag rather than setting it to true, so the same
                    // button also closes the menu. Two taps bring the bar back to its collapsed
                    // state.
                    LabeledIconButton(
                        label = "更多",
                        icon = Icons.Default.MoreHoriz,
                        containerColor = Color(0xFFF3F4F6),
                        contentColor = TextSecondary,
                        onClick = { moreExpanded = !moreExpanded }
                    )
                }
            }
            // Cancel collapses the menu before calling onCancel. If the caller keeps the bar in
            // composition, the menu starts closed the next time the bar is used.
            LabeledIconButton(
                label = "取消",
                icon = null,
                containerColor = Color(0xFFF3F4F6),
                contentColor = TextSecondary,
                onClick = {
                    moreExpanded = false
                    onCancel()
                }
            )
        }
    }
}
