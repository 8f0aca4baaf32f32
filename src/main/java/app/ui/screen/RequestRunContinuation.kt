package app.ui.screen

/**
 * Loads the run parameters for [query]. Runs directly when there are none,
 * otherwise opens the parameter sheet prefilled with the current values.
 */
class RequestRunContinuation(
    private val viewModel: ExploreHomeViewModel,
    private val query: String,
    private val tag: String,
) {
    suspend fun invokeSuspend() {
        val repo = viewModel.inviteRunRepo
        val collected = runCatching { repo.collectIds(query) }
        val error = collected.exceptionOrNull()
        // On failure only a message is set, using the class name if the message is null.
        if (error != null) {
            viewModel.mutableRunMessage.value = "读取参数失败：${error.message ?: error::class.java.simpleName}"
            return
        }
        val ids = collected.getOrThrow()
        if (ids.isEmpty()) {
            viewModel.trialRunSkill(tag, query, emptyMap())
            return
        }
        val ords = ids.map { it.ord }.toSet()
        // A missing current value becomes an empty string, so every ord gets an entry.
        val init = ids.associate { it.ord to (it.current ?: "") }
        viewModel.mutableFeedback.value = ExploreHomeViewModel.RunSheet(tag, query, ids, ords, init, false)
    }
}
