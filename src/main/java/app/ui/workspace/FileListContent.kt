/*
 * Renders a workspace file list as a single column of rows, or one full-width message when the
 * list is empty. Selection state and click handling stay with the caller. Each row marks itself
 * selected when its id is in selectedIds, and reports back which item was tapped, long-pressed or
 * had its more action used.
 */
package app.ui.workspace

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.WorkspaceFileItem

@Composable
fun FileListContent(
    files: List<WorkspaceFileItem>,
    searchQuery: String,
    multiSelect: Boolean,
    selectedIds: Set<String>,
    onFileClick: (WorkspaceFileItem) -> Unit,
    onFileLongClick: (WorkspaceFileItem) -> Unit,
    onFileMoreClick: (WorkspaceFileItem, Rect) -> Unit
) {
    // With no files, the message depends on the query: a blank query shows an empty-folder
    // message, and any other query shows a no-matches message.
    if (files.isEmpty()) {
        Text(
            text = if (searchQuery.isBlank()) "该文件夹为空" else "未找到匹配文件",
            modifier = Modifier.fillMaxWidth().padding(40.dp),
            color = LogColors.colorTone7,
            fontSize = 12.sp
        )
    } else {
        Column {
            // Dividers go only between rows: with three files lastIndex is 2, so dividers follow
            // indices 0 and 1, two in all. A null anchor from a row's more action becomes
            // Rect.Zero, so onFileMoreClick always gets a non-null Rect.
            files.forEachIndexed { i, file ->
                drawFileItem(
                    item = file,
                    multiSelectMode = multiSelect,
                    selected = file.id in selectedIds,
                    onClick = { onFileClick(file) },
                    onLongClick = { onFileLongClick(file) },
                    onMoreClick = { r -> onFileMoreClick(file, r ?: Rect.Zero) },
                    modifier = Modifier,
                )
                // Divider between items, not after the last one
                if (i < files.lastIndex) {
                    Box(
                        Modifier.fillMaxWidth().padding(horizontal = 12.dp).height(1.dp).background(
                            Color.White.copy(alpha = 0.4f)
                        )
                    )
                }
            }
        }
    }
}
