/*
 * If the current state holds an error, shows it in a snackbar and then resets the view model.
 * showSnackbar suspends until dismissal, so the reset waits for it.
 */
package app.ui.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State

internal suspend fun ShowErrorSnackbar(
    state: State<MainUiState>,
    snackbarHostState: SnackbarHostState,
    viewModel: MainViewModel,
) {
    val error = state.value.error
    if (error != null) {
        snackbarHostState.showSnackbar("错误: $error")
        viewModel.resetState()
    }
}
