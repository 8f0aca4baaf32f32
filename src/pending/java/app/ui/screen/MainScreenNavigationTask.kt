package app.ui.screen

suspend fun MainScreenNavigationTask(
    uiState: W.p0_2<MainUiState>,
    repository: T.h5_2,
    callback: MainViewModel
) {
    val msg = uiState.value.message
    if (msg != null) {
        // resetState runs only after b returns. A null message leaves the state untouched.
        T.h5_2.b(repository, msg)
        callback.resetState()
    }
}
