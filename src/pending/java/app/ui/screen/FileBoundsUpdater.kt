/*
 * Callback that records the chosen file and its bounds in shared Compose state. It then marks the
 * content dirty through the editor's flag writer, so readers of these three states see the new
 * selection and the dirty flag together.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState

internal class FileBoundsUpdater(
    private val currentFile: MutableState<WorkspaceFileItem?>,
    private val currentBounds: MutableState<Matcher2?>,
    private val contentDirty: MutableState<Boolean>,
) : (WorkspaceFileItem, Matcher2) -> Unit {
    override operator fun invoke(file: WorkspaceFileItem, bounds: Matcher2) {
        currentFile.value = file
        currentBounds.value = bounds
        EditorScreen.writeFlag(contentDirty, value = true)
    }
}
