/*
 * Builds the project's action menu as a column of MenuItems entries, each wired straight to its
 * own callback. A Separator follows every entry except the last. The floating-window and
 * explore-map entries appear only when their flags are true.
 */
package app.ui.workspace

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.PictureInPicture
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.NoteAdd
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** 项目菜单内容项 */
@Composable
fun ProjectMenuContent(
    onEdit: () -> Unit,
    onRename: () -> Unit,
    hasFloatingWindow: Boolean,
    onFloatingWindow: () -> Unit,
    hasExploreMap: Boolean,
    onExploreMap: () -> Unit,
    onSetEntry: () -> Unit,
    onTimedTask: () -> Unit,
    onSendToDevice: () -> Unit,
    onDelete: () -> Unit,
) {
    Column(modifier = Modifier.padding(vertical = 4.dp)) {
        MenuItems.Item("编辑脚本", Icons.Filled.Edit, onEdit)
        MenuItems.Separator()
        MenuItems.Item("重命名", Icons.Filled.NoteAdd, onRename)
        MenuItems.Separator()
        // Each optional entry's separator sits inside the same branch, so hiding the entry never
        // leaves two separators in a row. With both flags false the menu has six entries and five
        // separators, and with both true it has eight entries and seven separators.
        if (hasFloatingWindow) {
            MenuItems.Item("放置悬浮窗", Icons.Filled.PictureInPicture, onFloatingWindow)
            MenuItems.Separator()
        }
        if (hasExploreMap) {
            MenuItems.Item("存入探索地图", Icons.Filled.Map, onExploreMap)
            MenuItems.Separator()
        }
        MenuItems.Item("设为入口", Icons.Filled.Flag, onSetEntry)
        MenuItems.Separator()
        MenuItems.Item("定时任务", Icons.Filled.Schedule, onTimedTask)
        MenuItems.Separator()
        MenuItems.Item("发送到设备", Icons.AutoMirrored.Filled.Send, onSendToDevice)
        MenuItems.Separator()
        // Delete is always last and flagged destructive, and no separator follows it, so the list
        // ends on an entry.
        MenuItems.Item("删除", Icons.Filled.Delete, onDelete, destructive = true)
    }
}
