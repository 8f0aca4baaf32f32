/*
 * Resets a note, then parses it again, and reports each stage through the view model's mutable
 * state. A failed reset publishes Done with the error's class and message and skips parsing.
 */
package app.ui.screen

import android.net.Uri

internal class NoteSaveEditContinuation(
    private val viewModel: NoteComposerViewModel,
    private val noteId: String,
    private val title: String,
    private val imageUris: List<Uri>,
) {
    suspend fun run() {
        val flow = viewModel.mutableState
        val reset = runCatching {
            // An empty image list is passed as null.
            viewModel.repository.resetNote(noteId, title, imageUris.ifEmpty { null })
        }
        val error = reset.exceptionOrNull()
        if (error != null) {
            flow.value = NoteComposerViewModel.ParseState.Done(
                noteId,
                "重置失败：" + error.javaClass.simpleName + ": " + error.message,
            )
            // Returning here keeps parsing from running on a note that was not reset.
            return
        }
        flow.value = NoteComposerViewModel.ParseState.Working("解析中（OCR + 草稿生成）…")
        val result = viewModel.parseUseCase.parseNote(noteId)
        flow.value = NoteComposerViewModel.ParseState.Done(noteId, viewModel.describeParseState(result))
    }
}
