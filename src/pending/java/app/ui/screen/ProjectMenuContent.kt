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
        // Each kind builds its own menu. onMove is reachable only for WORKSPACE and onShare only
        // for OWN_APP. menuScope is not used.
        when (kind) {
            ProjectItemKind.WORKSPACE -> {
                DropdownMenuItem(text = ProjectComposables.packageShareSection, onClick = onOpen, leadingIcon = ProjectComposables.syncIcon)
                DropdownMenuItem(text = ProjectComposables.renameLabel, onClick = onRename, leadingIcon = ProjectComposables.folderIcon)
                DropdownMenuItem(text = ProjectComposables.deleteLabel, onClick = onDelete, leadingIcon = ProjectComposables.exportIcon)
                HorizontalDivider()
                // Under WORKSPACE, the divider sets this last item apart from the other three.
                DropdownMenuItem(text = ProjectComposables.copyPathLabel, onClick = onMove, leadingIcon = ProjectComposables.settingsIcon)
            }
            ProjectItemKind.OWN_APP -> {
                DropdownMenuItem(text = ProjectComposables.shareLabel, onClick = onOpen, leadingIcon = ProjectComposables.historyIcon)
                DropdownMenuItem(text = ProjectComposables.detailsLabel, onClick = onShare, leadingIcon = ProjectComposables.profileIcon)
                DropdownMenuItem(text = ProjectComposables.uninstallLabel, onClick = onDelete, leadingIcon = ProjectComposables.toolIcon)
            }
            ProjectItemKind.RECEIVED_APP -> {
                // For received apps, the open entry appears only when there is a folder or a
                // source to open. The delete entry is always shown.
                if (hasFolder || hasSource) {
                    DropdownMenuItem(text = ProjectComposables.shareActionLabel, onClick = onOpen, leadingIcon = ProjectComposables.pathIcon)
                }
                DropdownMenuItem(text = ProjectComposables.uninstallTextLabel, onClick = onDelete, leadingIcon = ProjectComposables.createIcon)
            }
        }
    }
}
