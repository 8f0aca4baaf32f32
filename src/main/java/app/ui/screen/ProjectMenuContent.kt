/*
 * Builds the dropdown items for a project item, with the set of items chosen by the item's kind.
 * Each item calls one of the callbacks given at construction, so which callback runs depends on
 * which kind shows the item. The hasFolder and hasSource flags matter only for received apps.
 */
package app.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.garroro.app.domain.model.ProjectItemKind

class ProjectMenuContent(
    val kind: ProjectItemKind,
    val onOpen: () -> Unit,
    val onRename: () -> Unit,
    val onDelete: () -> Unit,
    val onMove: () -> Unit,
    val onShare: () -> Unit,
    val hasFolder: Boolean,
    val hasSource: Boolean
) {
    @Composable
    operator fun invoke(menuScope: ColumnScope) {
        // WORKSPACE shows four items with a divider before the last, OWN_APP shows three, and
        // RECEIVED_APP shows one or two.
        when (kind) {
            ProjectItemKind.WORKSPACE -> {
                DropdownMenuItem(text = packageShareText, onClick = onOpen, leadingIcon = shareIcon)
                DropdownMenuItem(text = renameText, onClick = onRename, leadingIcon = renameIcon)
                DropdownMenuItem(text = deleteText, onClick = onDelete, leadingIcon = deleteIcon)
                HorizontalDivider()
                DropdownMenuItem(text = copyPathText, onClick = onMove, leadingIcon = copyPathIcon)
            }
            ProjectItemKind.OWN_APP -> {
                // For OWN_APP the second item calls onShare, so onRename and onMove are never
                // called for this kind.
                DropdownMenuItem(text = shareText, onClick = onOpen, leadingIcon = shareIcon)
                DropdownMenuItem(text = detailsText, onClick = onShare, leadingIcon = detailsIcon)
                DropdownMenuItem(text = uninstallText, onClick = onDelete, leadingIcon = uninstallIcon)
            }
            ProjectItemKind.RECEIVED_APP -> {
                // With both hasFolder and hasSource false, only the onDelete item is shown.
                if (hasFolder || hasSource) {
                    DropdownMenuItem(text = shareMenuText, onClick = onOpen, leadingIcon = shareMenuIcon)
                }
                DropdownMenuItem(text = uninstallMenuText, onClick = onDelete, leadingIcon = uninstallMenuIcon)
            }
        }
    }
}
