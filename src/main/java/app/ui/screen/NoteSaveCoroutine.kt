/*
 * Saves a note through the view model's repository, then parses it, reporting progress through the
 * view model's mutable state.
 */
package app.ui.screen

import android.net.Uri

internal suspend fun NoteSaveCoroutine(
    viewModel: NoteComposerViewModel,
    noteTitle: String,
    noteContent: String,
    imageUris: List<Uri>,
) {
    // A create failure ends here: state becomes Done with a null id and the exception's class and
    // message, and parsing is skipped.
    val created = runCatching {
        viewModel.repository.createNote(
            knowledgePackPath = noteTitle,
            body = noteContent,
            imageUris = imageUris,
        )
    }.getOrElse { ex ->
        viewModel.mutableState.value =
            NoteComposerViewModel.ParseState.Done(null, "上传失败：${ex.javaClass.simpleName}: ${ex.message}")
        return
    }
    // Working is set only after creation succeeds, right before parsing.
    viewModel.mutableState.value = NoteComposerViewModel.ParseState.Working("解析中（OCR + 草稿生成）…")
    val parsed = viewModel.parseUseCase.parseNote(created.id)
    viewModel.mutableState.value =
        NoteComposerViewModel.ParseState.Done(created.id, viewModel.describeParseState(parsed))
}
