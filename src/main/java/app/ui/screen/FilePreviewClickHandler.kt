/*
 * Handles a click on a workspace file: in multi-select mode it toggles the file's id in
 * viewModel.state's selection, otherwise it sets previewPathState to the file's absolute path.
 */
package app.ui.screen

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.update

internal class FilePreviewClickHandler(
    private val viewModel: ProjectWorkspaceViewModel,
    private val context: Context,
    private val uiState: androidx.compose.runtime.State<ProjectWorkspaceUiState>,
    private val previewPathState: androidx.compose.runtime.MutableState<String?>
) : (WorkspaceFileItem) -> Unit {
    override fun invoke(file: WorkspaceFileItem) {
        // 多选模式下切换选中状态，选空时退出多选
        if (uiState.value.multiSelectMode) {
            viewModel.state.update { s ->
                val newSet = s.selectedFileIds.toMutableSet()
                if (file.id in newSet) newSet.remove(file.id) else newSet.add(file.id)
                // Deselecting the last file also turns multi-select off, so an empty selection
                // never stays in that mode.
                if (newSet.isEmpty()) {
                    s.copy(multiSelectMode = false, selectedFileIds = emptySet())
                } else {
                    s.copy(selectedFileIds = newSet)
                }
            }
            return
        }

        // Only js files, matched case-insensitively, are previewed; others get a toast.
        if (file.type.equals("js", ignoreCase = true)) {
            previewPathState.value = file.file.absolutePath
        } else {
            Toast.makeText(context, "暂不支持预览 ${file.name}", Toast.LENGTH_SHORT).show()
        }
    }
}
