package app.ui.screen

internal class RejectProposalCoroutine(
    private val viewModel: ExploreMapViewModel,
    private val proposalId: String,
) {
    suspend fun run() {
        // A thrown exception counts as false, so a failure shows the already-handled message.
        val kept = runCatching {
            viewModel.proposalStore.reject(proposalId, System.currentTimeMillis())
        }.getOrDefault(false)

        val message = if (kept) {
            "已保留原资产（待观察）"
        } else {
            "这条待办已处理"
        }
        viewModel.selectedApp.value = message
        // Proposals reload after either outcome.
        viewModel.reloadProposals()
    }
}
