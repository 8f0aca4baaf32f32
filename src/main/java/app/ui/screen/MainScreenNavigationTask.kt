package app.ui.screen

suspend fun MainScreenNavigationTask(
    uiState: androidx.compose.runtime.State<MainUiState>,
    repository: androidx.compose.material3.SnackbarHostState,
    callback: MainViewModel
) {
    val msg = uiState.value.message
    if (msg != null) {
        // resetState runs only after showSnackbar returns. A null message leaves the state untouched.
        repository.showSnackbar(msg)
        callback.resetState()
    }
}
