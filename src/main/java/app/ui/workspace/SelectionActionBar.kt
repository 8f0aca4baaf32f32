/*
 * Builds the bottom bar for multi-select mode in two layers. An inner overload lays out the
 * selected-count label and three action chips in a row. An outer overload with the same name wraps
 * that row in a glass surface and slides it in and out with the selection-mode flag. The outer one
 * only forwards the count and callbacks, so the caller owns the selection state and decides what
 * each action does.
 */
package app.ui.workspace

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Row content showing the selection count and the select-all, delete and cancel actions.
@Composable
fun SelectionActionBar(
    count: Int,
    onSelectAll: () -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted label takes all the width the chips leave over, which pushes the three
        // chips to the right end. With fill set to true it claims that space even when the text is
        // short.
        Text(
            "\u5df2\u9009 ${count} \u9879",
            Modifier.weight(1.0f, true),
            color = LogColors.selectionText,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
        IconLabel("\u5168\u9009", LogColors.primarySoft, LogColors.primary, Icons.Filled.SelectAll, onSelectAll)
        IconLabel("\u5220\u9664", LogColors.dangerSoft, LogColors.danger, Icons.Filled.Delete, onDelete)
        // The cancel chip passes no icon and uses a fixed light grey fill instead of a palette
        // colour.
        IconLabel("\u53d6\u6d88", Color(0xFFF3F4F6), LogColors.textSecondary, null, onCancel)
    }
}

/** The bar at the bottom of the workspace list: it slides in while [isSelectionMode] is on. */
@Composable
fun SelectionActionBar(
    selectedCount: Int,
    isSelectionMode: Boolean,
    onSelectAll: () -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each slide lambda returns the full measured height, so the bar enters from, and leaves
    // toward, one bar-height below its resting place.
    AnimatedVisibility(
        visible = isSelectionMode,
        modifier = modifier,
        enter = slideInVertically { it },
        exit = slideOutVertically { it }
    ) {
        WorkspaceGlassSurface(Modifier.fillMaxWidth().padding(12.dp), 16.dp, true, 8.dp) {
            SelectionActionBar(selectedCount, onSelectAll, onDelete, onCancel)
        }
    }
}
