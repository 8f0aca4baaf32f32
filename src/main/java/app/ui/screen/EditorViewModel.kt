package app.ui.screen

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.license2.FileRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

/**
 * ViewModel for the editor screen.
 *
 * Holds the editor UI state and saves the content to the file.
 */
class EditorViewModel(
    internal val fileRepository: FileRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(EditorUiState())
    val uiState: StateFlow<EditorUiState> = _uiState.asStateFlow()
    internal val state: MutableStateFlow<EditorUiState> get() = _uiState

    /** Saves the current editor content to the file. */
    fun save() {
        // Without a file path, save returns at once and never sets isSaving.
        val filePath = _uiState.value.filePath ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, error = null) }
            // Content is read after isSaving is set, so the text written is whatever the state
            // holds at this point.
            val content = _uiState.value.content
            fileRepository.writeFile(File(filePath), content).onSuccess {
                _uiState.update {
                    // originalContent is set to the text that was written; isModified stays set
                    // if the content changed while the write was in progress.
                    it.copy(originalContent = content, isSaving = false, isModified = it.content != content, message = "保存成功")
                }
            }.onFailure { e ->
                Log.e("EditorViewModel", "Failed to save file: $filePath", e)
                // Both outcomes reset isSaving. The error text embeds e.message, which can be
                // null.
                _uiState.update { it.copy(isSaving = false, error = "保存失败: ${e.message}") }
            }
        }
    }

    fun clearMessages() = _uiState.update { it.copy(error = null, message = null) }
    fun dismissFindDialog() = _uiState.update { it.copy(showFindDialog = false) }
    fun dismissGoToLineDialog() = _uiState.update { it.copy(showGoToLineDialog = false) }
    fun dismissSaveConfirm() = _uiState.update { it.copy(showSaveConfirm = false) }
    fun showSaveConfirmDialog() = _uiState.update { it.copy(showSaveConfirm = true) }
    fun clearMessage() = _uiState.update { it.copy(message = null) }
    fun clearError() = _uiState.update { it.copy(error = null) }
    fun showExitDialog() = _uiState.update { it.copy(showExitDialog = true) }
    fun dismissExitDialog() = _uiState.update { it.copy(showExitDialog = false) }
    fun dismissLargeFileWarning() = _uiState.update { it.copy(largeFileWarning = false) }
    fun saveFile() = save()

    /** Edits replace the content (modified while it differs from the loaded text); cursor moves update the position line. */
    fun handleEditorEvent(event: EditorEvent) {
        when (event) {
            is EditorEvent.TextChanged ->
                _uiState.update { it.copy(content = event.text, isModified = event.text != it.originalContent) }
            is EditorEvent.CursorMoved ->
                _uiState.update { it.copy(cursorLine = event.line, cursorColumn = event.column) }
        }
    }
}
