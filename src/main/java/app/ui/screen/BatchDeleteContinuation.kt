/*
 * Extension on the workspace view model that deletes each selected file found in state, then
 * refreshes selection, project state, tab files and script counts.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun ProjectWorkspaceViewModel.batchDeleteSelected() {
    // The selection is read before launch, so the message counts these ids.
    val selected = _state.value.selectedFileIds
    viewModelScope.launch {
        selected.forEach { id ->
            val file = _state.value.files.find { it.id == id }?.file
            if (file != null) fileRepository.deleteFile(file)
        }
        clearFileSelection()
        reloadProjectState()
        refreshCurrentTabFiles()
        updateScriptCounts()
        _state.update { it.copy(message = "已删除 ${selected.size} 个文件") }
    }
}
