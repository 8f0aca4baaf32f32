package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/** Entries of the chat header's "more" menu, in menu order; the index is what onMenuAction gets. */
internal val ChatSessionMenuLabels = listOf("历史会话", "会话文件", "记忆", "技能", "MCP 服务", "清空对话")

/**
 * The "more" menu of the chat header. A tap closes the menu and reports the entry's index. The
 * entries are disabled while [enabled] is false, except 历史会话 (the sessions drawer), which an
 * empty chat needs too; 清空对话 is drawn in the warning colour.
 */
@Composable
internal fun ChatSessionMenuContent(onMenuAction: (Int) -> Unit, enabled: Boolean, expanded: MutableState<Boolean>) {
    val icons = listOf(Icons.Filled.History, Icons.Filled.Folder, Icons.Filled.Psychology, Icons.Filled.Extension, Icons.Filled.Hub, Icons.Filled.Delete)
    ChatSessionMenuLabels.forEachIndexed { index, label ->
        StatusChip(
            text = label,
            icon = rememberVectorPainter(icons[index]),
            color = if (index == ChatSessionMenuLabels.lastIndex) ColorPalette.warningColor else androidx.compose.ui.graphics.Color.Unspecified,
            enabled = enabled || index == 0,
            onClick = {
                expanded.value = false
                onMenuAction(index)
            },
        )
    }
}
