package app.ui.screen

/** What the editor page reports back to EditorViewModel.handleEditorEvent. */
sealed class EditorEvent {
    data class TextChanged(val text: String) : EditorEvent()
    data class CursorMoved(val line: Int, val column: Int) : EditorEvent()
}
