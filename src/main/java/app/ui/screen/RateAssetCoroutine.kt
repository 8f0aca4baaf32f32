package app.ui.screen

class RateAssetCoroutine(private val viewModel: ExploreAssetsViewModel, private val appId: String, private val version: String?, private val comment: String) {
    suspend fun invoke() {
        // Upsert failures are captured, not thrown. Success reloads the state with the comment.
        // Failure keeps the current state, clears loading and falls back to the exception class
        // name.
        val error = runCatching {
            viewModel.dao.upsertRating(
                appId = appId,
                version = version,
                createdAt = System.currentTimeMillis(),
            )
        }.exceptionOrNull()
        if (error == null) {
            viewModel._uiState.value = viewModel.loadState(comment)
        }
        if (error != null) {
            viewModel._uiState.value = viewModel._uiState.value.copy(
                loading = false,
                error = "评价失败：${error.message ?: error.javaClass.simpleName}",
            )
        }
    }
}
