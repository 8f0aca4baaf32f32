/*
 * Save handler for the note composer: it clears the error, then, unless a save is already Working,
 * sets a Working state and launches either the edit save or the new-note save.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SaveNoteAction(
    private val editMode: Boolean,
    private val viewModel: NoteComposerViewModel,
    private val noteId: String?,
    private val errorMessage: androidx.compose.runtime.MutableState<String?>,
    private val body: androidx.compose.runtime.State<String>,
    private val imageUris: androidx.compose.runtime.State<List<android.net.Uri>>,
    private val appPackage: androidx.compose.runtime.State<String>,
) : () -> Unit {
    override fun invoke() {
        errorMessage.value = null
        if (editMode) {
            // Edit mode requires a note id; a null id throws here.
            val id = noteId!!
            // State values are read now, so the coroutine saves what was on screen at the tap.
            val bodyText = body.value
            val images = imageUris.value
            // A state that is already Working makes this a no-op, which avoids duplicate saves.
            if (viewModel.mutableState.value is NoteComposerViewModel.ParseState.Working) return
            viewModel.mutableState.value = NoteComposerViewModel.ParseState.Working("正在保存修改…")
            viewModel.viewModelScope.launch { NoteSaveEditContinuation(viewModel, id, bodyText, images).run() }
        } else {
            val pkg = appPackage.value
            val captured = body.value
            val images = imageUris.value
            if (viewModel.mutableState.value is NoteComposerViewModel.ParseState.Working) return
            viewModel.mutableState.value = NoteComposerViewModel.ParseState.Working("正在保存笔记…")
            viewModel.viewModelScope.launch { NoteSaveCoroutine(viewModel, pkg, captured, images) }
        }
    }
}
