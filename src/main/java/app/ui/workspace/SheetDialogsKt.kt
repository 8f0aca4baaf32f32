/*
 * Declares the bottom-sheet dialogs of the workspace screen and two small building blocks they
 * share: a full-width rounded action button and a title row with a close icon. Each sheet renders
 * only while its show flag is true, so the caller opens and closes it by flipping that flag,
 * usually from onDismiss or a result callback. Within a sheet, choices live in local remembered
 * state and go back to the caller only when an action button is pressed. A fresh selection starts
 * each time a sheet is shown again.
 */
@file:JvmName("SheetDialogsKt")

package app.ui.workspace

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.ScheduleType
import app.ui.screen.ViewKind
import app.ui.screen.WorkspaceDeviceItem
import app.ui.screen.WorkspaceFileItem

/**
 * Full-width rounded button used as the primary action at the bottom of a sheet, with white
 * centered text on the accent tone.
 */
@Composable
fun TitledClickableRow(text: String, onClick: () -> Unit) {
    // The order of modifiers matters here. clip comes before background so that the fill gets the
    // rounded corners. clickable comes before padding so that the whole padded area, not just the
    // text, reacts to taps and shows the ripple inside the rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(LogColors.colorTone1)
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = Color.White, fontWeight = FontWeight.Medium)
    }
}

/**
 * Sheet 集合：
 * - ScheduleTaskSheet：定时任务的调度类型 + 保存
 * - FilePickerSheet：选择一个脚本
 * - DeviceSendSheet：选目标设备 + 立即发送
 * - FeatureHelpSheet：功能点说明（悬浮窗 / AI助手 / 布局 / 虚拟 / 设备 / 历史）
 *
 * Sheet 均使用 Material3 ModalBottomSheet。
 */

@Composable
fun SectionHeaderRow(title: String, onClick: () -> Unit) {
    // Header for every sheet: the title on the left and a close icon pushed to the far right by
    // SpaceBetween. Sheets pass their onDismiss as onClick, so the icon and a swipe-away both go
    // through the same dismissal path.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        IconButton(onClick = onClick) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
            )
        }
    }
}

/**
 * Lets the user pick a ScheduleType for the given script name and reports it through onSave
 * together with a time string. The sheet does not hide itself; the caller must reset show, for
 * example inside onSave or onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleTaskSheet(
    show: Boolean,
    scriptName: String,
    onDismiss: () -> Unit,
    onSave: (ScheduleType, String?) -> Unit,
) {
    // Returning before remember means the selection leaves composition whenever the sheet is
    // hidden. Reopening the sheet therefore starts again from DAILY instead of the last choice.
    if (!show) return
    // Single-choice state. Exactly one ScheduleType is selected at any time, so onSave always
    // receives a non-null type.
    var selected by remember { mutableStateOf(ScheduleType.DAILY) }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            SectionHeaderRow("设定定时任务", onDismiss)
            Text(text = "目标脚本", color = LogColors.colorTone6, fontSize = 11.sp, fontWeight = FontWeight.Medium)
            Text(
                text = scriptName,
                modifier = Modifier.padding(vertical = 8.dp),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(text = "调度类型", color = LogColors.colorTone6, fontSize = 11.sp, fontWeight = FontWeight.Medium)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // One chip is drawn per enum entry. weight(1f) splits the row evenly, so with
                // three entries each chip takes a third of the width minus the 6dp gaps. The
                // selected chip swaps to the accent background with white text.
                ScheduleType.entries.forEach { type ->
                    val isSelected = type == selected
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(20.dp))
                            .background(if (isSelected) LogColors.colorTone1 else LogColors.colorTone23)
                            .clickable { selected = type }
                            .padding(vertical = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = type.label,
                            color = if (isSelected) Color.White else LogColors.colorTone6,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
            // The first padding acts as an outer margin, because it comes before clip and
            // background. The second padding, after them, insets the text inside the tinted box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(LogColors.colorTone11)
                    .padding(12.dp),
            ) {
                Column {
                    Text(text = "下次运行", color = LogColors.colorTone10, fontSize = 11.sp, fontWeight = FontWeight.Medium)
                    Text(text = "今天 09:30", color = LogColors.colorTone10, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                }
            }
            // Passes the current chip choice with the same "09:30" text shown in the box above.
            // Any other time would need both this argument and that label changed together.
            TitledClickableRow("保存任务", { onSave(selected, "09:30") })
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Lists workspace files under a header naming the target path, and reports the tapped file through
 * onPick. Choosing a file does not close the sheet by itself; that stays with the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilePickerSheet(
    show: Boolean,
    path: String,
    files: List<WorkspaceFileItem>,
    onDismiss: () -> Unit,
    onPick: (WorkspaceFileItem) -> Unit,
) {
    if (!show) return
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            SectionHeaderRow("选择脚本发送到 $path", onDismiss)
            // The fixed 360dp height with vertical scrolling keeps the sheet the same size however
            // many files there are. An empty list leaves a blank area of that height under the
            // header.
            Column(
                modifier = Modifier
                    .height(360.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                // Each row is clickable across its full width. Tapping calls onPick with that
                // item, and nothing prevents repeated taps from calling it again.
                files.forEach { f ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onPick(f) }
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Description,
                            contentDescription = null,
                            tint = LogColors.colorTone12,
                        )
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 10.dp),
                        ) {
                            Text(text = f.name, fontWeight = FontWeight.Medium)
                            // The secondary line joins the item's size label and modified-ago text
                            // with a middle dot, both shown as given.
                            Text(
                                text = "${f.sizeLabel} · ${f.modifiedAgo}",
                                color = LogColors.colorTone7,
                                fontSize = 10.sp,
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Multi-select device picker for sending the given path. The selected device ids are handed to
 * onSend only when the send button is pressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceSendSheet(
    show: Boolean,
    path: String,
    devices: List<WorkspaceDeviceItem>,
    onDismiss: () -> Unit,
    onSend: (Set<String>) -> Unit,
) {
    if (!show) return
    // Because of the early return above, this set is dropped when the sheet is hidden. Each
    // opening starts with no device selected.
    var selectedIds by remember { mutableStateOf(emptySet<String>()) }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            SectionHeaderRow("发送到设备", onDismiss)
            Text(text = "发送文件", color = LogColors.colorTone6, fontSize = 11.sp, fontWeight = FontWeight.Medium)
            Text(
                text = path,
                modifier = Modifier.padding(vertical = 8.dp),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(text = "选择设备（可多选）", color = LogColors.colorTone6, fontSize = 11.sp, fontWeight = FontWeight.Medium)
            devices.forEach { d ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Toggles membership by building a new immutable set, which triggers
                            // recomposition. For example, starting from {} and tapping device A
                            // gives {A}, tapping B gives {A, B}, and tapping A again gives {B}.
                            // Devices are matched by id, so two items sharing an id toggle
                            // together.
                            selectedIds = if (d.id in selectedIds) selectedIds - d.id else selectedIds + d.id
                        }
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // 选中标记：选中时使用强调色
                    Box(
                        modifier = Modifier
                            .size(22.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(if (d.id in selectedIds) LogColors.colorTone1 else Color.White),
                    )
                    Text(text = d.name, modifier = Modifier.padding(start = 10.dp))
                }
            }
            // Sends whatever set is current, including an empty one if nothing was ticked. The
            // caller decides how to handle that case.
            TitledClickableRow("立即发送", { onSend(selectedIds) })
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Shows a short help or status panel for one ViewKind. The header title and the body are both
 * chosen from kind.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeatureHelpSheet(
    show: Boolean,
    kind: ViewKind?,
    status: String?,
    onDismiss: () -> Unit,
) {
    // A null kind renders nothing even when show is true, so both must be set for the sheet to
    // appear.
    if (!show || kind == null) return
    // Used as an expression, this when must cover every ViewKind value. Adding a new kind requires
    // a title here before the file compiles.
    val title = when (kind) {
        ViewKind.FLOATING -> "工具悬浮窗"
        ViewKind.AI       -> "AI助手"
        ViewKind.LAYOUT   -> "布局分析"
        ViewKind.VIRTUAL  -> "虚拟屏幕"
        ViewKind.DEVICE_MGMT -> "设备管理"
        ViewKind.GIT_HISTORY -> "版本历史"
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            SectionHeaderRow(title, onDismiss)
            // The body branches on the same kind. FLOATING and VIRTUAL draw custom content, and
            // the other kinds show a single hint line in the muted tone.
            when (kind) {
                ViewKind.FLOATING -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(LogColors.colorTone1)
                            .padding(12.dp),
                    ) {
                        Column {
                            Text(text = "当前运行", color = Color.White.copy(alpha = .8f), fontSize = 10.sp)
                            // A null status falls back to the not-running text, so the large
                            // status line is never empty.
                            Text(
                                text = status ?: "未运行",
                                color = Color.White,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                    Text(
                        text = "悬浮窗控制请使用系统悬浮球工具条",
                        modifier = Modifier.padding(top = 12.dp),
                        color = LogColors.colorTone6,
                        fontSize = 12.sp,
                    )
                }
                ViewKind.AI -> {
                    Text(text = "请切换到 AI 助手 Tab 继续对话", color = LogColors.colorTone6, fontSize = 12.sp)
                }
                ViewKind.LAYOUT -> {
                    Text(text = "布局分析已通过无障碍服务启动，请在屏幕上点选控件", color = LogColors.colorTone6, fontSize = 12.sp)
                }
                ViewKind.VIRTUAL -> {
                    // The outer full-width box only centers the fixed 160×320dp black frame; the
                    // frame keeps that size whatever the sheet width is.
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        Box(
                            modifier = Modifier
                                .size(160.dp, 320.dp)
                                .clip(RoundedCornerShape(20.dp))
                                .background(Color.Black),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = Icons.Filled.PhoneAndroid,
                                contentDescription = null,
                                modifier = Modifier.size(48.dp),
                                tint = Color.White.copy(alpha = 0.5f),
                            )
                        }
                    }
                    Text(
                        text = "虚拟屏幕（占位）· 延迟 32ms · 30 FPS",
                        modifier = Modifier.padding(top = 8.dp),
                        color = LogColors.colorTone7,
                        fontSize = 10.sp,
                    )
                }
                ViewKind.DEVICE_MGMT -> {
                    Text(text = "请在工作区开发工具中打开设备管理全屏页", color = LogColors.colorTone6, fontSize = 12.sp)
                }
                ViewKind.GIT_HISTORY -> {
                    Text(text = "版本历史已在独立对话框中打开；可在此关闭本面板", color = LogColors.colorTone6, fontSize = 12.sp)
                }
            }
            // Bottom spacing so that the last item is not drawn flush against the sheet edge or
            // the system navigation area; every sheet here ends with the same 24dp spacer.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
