/*
 * Lays out the workspace panel as a vertical stack: a header with the file count and a button row,
 * an optional single-line search field, a horizontally scrollable row of tab chips, and the file
 * list inside a glass surface. All state is hoisted. The current tab, counts, query, selection and
 * search visibility arrive as parameters, and every user action goes out through a callback, so
 * nothing changes on screen until the caller recomposes with new values. File row interactions
 * pass straight through to FileListContent.
 */
@file:JvmName("WorkspaceScreen")

package app.ui.workspace

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.devicemgmt.SearchBar
import app.ui.screen.WorkspaceFileItem
import app.ui.screen.WorkspacePanelKind

@Composable
fun WorkspaceContent(
    currentTab: WorkspacePanelKind,
    tabCounts: Map<WorkspacePanelKind, Int>,
    files: List<WorkspaceFileItem>,
    showSearch: Boolean,
    searchQuery: String,
    multiSelect: Boolean,
    selectedIds: Set<String>,
    onTabChange: (WorkspacePanelKind) -> Unit,
    onToggleSearch: () -> Unit,
    onSearchChange: (String) -> Unit,
    onNewFile: () -> Unit,
    onFileClick: (WorkspaceFileItem) -> Unit,
    onFileLongClick: (WorkspaceFileItem) -> Unit,
    onFileMoreClick: (WorkspaceFileItem, Rect) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 14.dp)
    ) {
        // The header count is the size of the files list passed in, not a value from tabCounts.
        // CreateButtonRow's result is invoked right away, so the button row renders inside the
        // header: a tap toggles search and a long-press requests a new file.
        HistoryItemHeader(
            title = "项目文件",
            count = "${files.size} 个文件",
            content = {
                CreateButtonRow(
                    onClick = onToggleSearch,
                    onLongClick = onNewFile
                )()
            }
        )
        if (showSearch) {
            // The field exists only while showSearch is true. Its text is the caller's
            // searchQuery, so typing shows nothing unless onSearchChange feeds the new value back.
            // Padding applied after the background insets the text within the rounded box, and
            // SearchBar receives the inner field as its decoration.
            BasicTextField(
                value = searchQuery,
                onValueChange = onSearchChange,
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp).clip(RoundedCornerShape(10.dp))
                    .background(Color.White.copy(alpha = 0.7f)).padding(horizontal = 12.dp, vertical = 8.dp),
                textStyle = TextStyle(
                    color = LogColors.colorTone1,
                    fontSize = 12.sp
                ),
                singleLine = true,
                cursorBrush = SolidColor(LogColors.colorAccent),
                decorationBox = { SearchBar(it, searchQuery) }
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp).horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Chips iterate every enum entry in declaration order, so a kind missing from
            // tabCounts still appears, shown with a count of 0.
            WorkspacePanelKind.entries.forEach { kind ->
                val count = tabCounts[kind] ?: 0
                val selected = kind == currentTab
                // Clip comes before background so the fill takes the rounded shape, and clickable
                // comes before padding so the whole padded chip responds to taps. The positional
                // arguments mean enabled, with no click label and no role.
                Box(
                    Modifier.clip(RoundedCornerShape(20.dp))
                        .background(if (selected) LogColors.colorAccent else LogColors.colorChip)
                        .clickable(
                            true,
                            null,
                            null
                        ) {
                            onTabChange(kind)
                        }
                        .padding(horizontal = 14.dp, vertical = 6.dp)
                ) {
                    Text(
                        text = "${kind.label} $count",
                        color = if (selected) Color.White else LogColors.colorTone6,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
        WorkspaceGlassSurface(
            Modifier.fillMaxWidth().padding(top = 10.dp),
            elevation = 16.dp
        ) {
            FileListContent(
                files = files,
                searchQuery = searchQuery,
                multiSelect = multiSelect,
                selectedIds = selectedIds,
                onFileClick = onFileClick,
                onFileLongClick = onFileLongClick,
                onFileMoreClick = onFileMoreClick
            )
        }
    }
}
