package app.ui.workspace

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.NoteAdd
import androidx.compose.material.icons.filled.PictureInPicture
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import app.ui.screen.WorkspaceDeviceInfo
import app.ui.screen.WorkspaceDeviceItem
import app.ui.screen.WorkspaceFileItem
import app.ui.screen.WorkspaceGitCommitItem
import app.ui.screen.ScheduleType
import kotlin.math.roundToInt

/*
 * The workspace screen's dialogs under the names EditorScreen calls them by. Most are the
 * workspace dialogs of ScriptDialogs.kt / SheetDialogsKt.kt / GitHistoryDialog.kt with the
 * editor screen's parameter names.
 */

/** The workspace page's background colour, under its gradient. */
val WorkspaceBackgroundColor = LogColors.colorTone4

/** The workspace page's soft top-to-bottom tint. */
@Composable
fun WorkspaceBackground(modifier: Modifier = Modifier) {
    Box(modifier.background(Brush.verticalGradient(listOf(LogColors.colorTone3, WorkspaceBackgroundColor))))
}

@Composable
fun ExitConfirmDialog(visible: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) =
    showExitDialog(visible, onDismiss, onConfirm)

@Composable
fun CreateFileDialog(visible: Boolean, defaultName: String, onDismiss: () -> Unit, onCreate: (String) -> Unit) =
    showNewFileDialog(visible, defaultName, onDismiss, onCreate)

@Composable
fun RenameDialog(visible: Boolean, currentName: String, onDismiss: () -> Unit, onRename: (String) -> Unit) =
    showRenameDialog(visible, currentName, onDismiss, onRename)

@Composable
fun DeleteConfirmDialog(visible: Boolean, title: String, message: String, onDismiss: () -> Unit, onConfirm: () -> Unit) =
    showConfirmDialog(visible, title, message, onDismiss, onConfirm)

/** The target-app picker of the 存入探索地图 action. */
@Composable
fun GroupPickerDialog(visible: Boolean, groups: List<String>, onDismiss: () -> Unit, onSelect: (String) -> Unit) =
    showAppPicker(visible, groups, onDismiss, onSelect)

/** [onConfirm] gets the time of day and the schedule type. */
@Composable
fun ScheduleTaskDialog(
    visible: Boolean,
    scriptName: String,
    onDismiss: () -> Unit,
    onConfirm: (String?, ScheduleType) -> Unit,
) = ScheduleTaskSheet(visible, scriptName, onDismiss) { type, time -> onConfirm(time, type) }

/** Picks the script to run on a device chosen before; [deviceName] names it in the title. */
@Composable
fun DeviceScriptPickerDialog(
    visible: Boolean,
    deviceName: String,
    files: List<WorkspaceFileItem>,
    onDismiss: () -> Unit,
    onSelect: (WorkspaceFileItem) -> Unit,
) = FilePickerSheet(visible, deviceName, files, onDismiss, onSelect)

/** The version history: [onOperationClick] reverts to the tapped commit. */
@Composable
fun OperationPanel(
    visible: Boolean,
    loading: Boolean,
    operations: List<WorkspaceGitCommitItem>,
    onDismiss: () -> Unit,
    onOperationClick: (WorkspaceGitCommitItem) -> Unit,
) = GitHistoryContent(visible, loading, operations, onDismiss, onOperationClick)

/** Picks one device to run the script named in [title] on. */
@Composable
fun DevicePickerDialog(
    visible: Boolean,
    title: String,
    devices: List<WorkspaceDeviceItem>,
    onDismiss: () -> Unit,
    onSelect: (WorkspaceDeviceItem) -> Unit,
) {
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onDismiss, content = ScriptDialogDefaults.cancelLabel) },
        title = { Text("选择设备") },
        text = {
            Column {
                if (title.isNotEmpty()) Text(title, color = LogColors.textSecondary)
                if (devices.isEmpty()) Text("没有可用的设备")
                for (device in devices) {
                    Text(
                        text = "${device.name} · ${device.ip}",
                        modifier = Modifier.fillMaxWidth().clickable { onSelect(device) }.padding(vertical = 12.dp),
                    )
                }
            }
        },
    )
}

/** One device's details and the project's current run ([statusText], null when idle). */
@Composable
fun DeviceInfoDialog(visible: Boolean, info: WorkspaceDeviceInfo?, statusText: String?, onDismiss: () -> Unit) {
    if (!visible || info == null) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onDismiss, content = ScriptDialogDefaults.pickerCloseLabel) },
        title = { Text(info.name) },
        text = {
            Column {
                Text("型号：${info.model}")
                Text("IP：${info.ip}")
                Text("电量：${info.battery}%")
                Text("状态：${info.status.name}")
                Text("当前运行：${statusText ?: "未运行"}")
            }
        },
    )
}

/**
 * The file's action menu, placed under (or above) [anchor] with its right edge on the anchor's.
 * 放置悬浮窗 shows for scripts, 运行 for runnable files.
 */
@Composable
fun FileActionSheet(
    visible: Boolean,
    anchor: Rect?,
    isScript: Boolean,
    isRunnable: Boolean,
    onDismiss: () -> Unit,
    onOpen: () -> Unit,
    onRename: () -> Unit,
    onPlaceFloatingBall: () -> Unit,
    onMoveToGroup: () -> Unit,
    onRun: () -> Unit,
    onSchedule: () -> Unit,
    onRunOnDevice: () -> Unit,
    onDelete: () -> Unit,
) {
    if (!visible || anchor == null) return
    val gapPx = with(LocalDensity.current) { 4.dp.roundToPx() }
    val positionProvider = object : PopupPositionProvider {
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize,
        ): IntOffset {
            val bottom = anchor.bottom.roundToInt()
            val y = if (windowSize.height - bottom >= popupContentSize.height + gapPx) {
                bottom + gapPx
            } else {
                (anchor.top.roundToInt() - popupContentSize.height - gapPx).coerceAtLeast(0)
            }
            val maxX = (windowSize.width - popupContentSize.width).coerceAtLeast(0)
            return IntOffset((anchor.right.roundToInt() - popupContentSize.width).coerceIn(0, maxX), y)
        }
    }
    Popup(positionProvider, onDismiss, PopupProperties(focusable = true)) {
        WorkspaceGlassSurface(Modifier.padding(8.dp).widthIn(min = 168.dp), 12.dp, true) {
            Column(Modifier.padding(vertical = 4.dp)) {
                MenuItems.Item("打开", Icons.Filled.Edit, onOpen)
                MenuItems.Separator()
                MenuItems.Item("重命名", Icons.Filled.NoteAdd, onRename)
                MenuItems.Separator()
                if (isRunnable) {
                    MenuItems.Item("运行", Icons.Filled.PlayArrow, onRun)
                    MenuItems.Separator()
                }
                if (isScript) {
                    MenuItems.Item("放置悬浮窗", Icons.Filled.PictureInPicture, onPlaceFloatingBall)
                    MenuItems.Separator()
                }
                MenuItems.Item("存入探索地图", Icons.Filled.Map, onMoveToGroup)
                MenuItems.Separator()
                MenuItems.Item("定时任务", Icons.Filled.Schedule, onSchedule)
                MenuItems.Separator()
                MenuItems.Item("在设备上运行", Icons.AutoMirrored.Filled.Send, onRunOnDevice)
                MenuItems.Separator()
                MenuItems.Item("删除", Icons.Filled.Delete, onDelete, destructive = true)
            }
        }
    }
}
