/*
 * Closes the rename dialog. For a non-blank new name, it also renames the file of the note held in
 * renameTarget, calling viewModel.renameNote in viewModelScope.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RenameNoteHandler(
    val renameTarget: MutableState<NoteItem?>,
    val isRenameDialogOpen: MutableState<Boolean>,
    val viewModel: ProjectWorkspaceViewModel,
) : (String) -> Unit {
    override fun invoke(newName: String) {
        val item = renameTarget.value
        if (item != null) {
            val noteId = item.id
            val trimmed = newName.trim().toString()
            if (trimmed.length != 0) {
                val note = viewModel.uiState.value.notes.firstOrNull { candidate ->
                    candidate.id == noteId
                }
                if (note != null) {
                    val file = note.file
                    viewModel.viewModelScope.launch {
                        viewModel.renameNote(file, trimmed)
                    }
                }
            }
        }
        // These lines run on every path, so the dialog always closes and the target is cleared,
        // even when nothing was renamed.
        isRenameDialogOpen.value = false
        renameTarget.value = null
    }
}
