/*
 * Shows a pending editor error in the snackbar. The error is cleared only after showSnackbar
 * returns, which happens when the snackbar is dismissed.
 */
package app.ui.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

suspend fun editorScreenEffect(
    state: MutableState<EditorUiState>,
    snackbarHostState: SnackbarHostState,
    viewModel: EditorViewModel
) {
    val error = state.value.error
    if (error != null) {
        snackbarHostState.showSnackbar(error)
        viewModel.clearError()
    }
}
