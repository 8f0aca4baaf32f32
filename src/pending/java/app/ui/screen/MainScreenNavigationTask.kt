package app.ui.screen

suspend fun MainScreenNavigationTask(
    uiState: androidx.compose.runtime.MutableState<MainUiState>,
    repository: androidx.compose.material3.SnackbarHostState,
    callback: MainViewModel
) {
    val msg = uiState.value.message
    if (msg != null) {
        // resetState runs only after b returns. A null message leaves the state untouched.
        androidx.compose.material3.SnackbarHostState.b(repository, msg)
        callback.resetState()
    }
}
