/*
 * Rejects a pending proposal in the explore map's store, stamped with the current time, then shows
 * the outcome and reloads the proposal list.
 */
package app.ui.screen

import kotlin.coroutines.cancellation.CancellationException

internal class RejectProposalCoroutine(
    private val viewModel: ExploreMapViewModel,
    private val proposalId: String,
) {
    suspend fun run() {
        // A thrown exception shows a failure text and reloads the list; cancellation is passed on.
        val kept = try {
            viewModel.proposalStore.reject(proposalId, System.currentTimeMillis())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            viewModel.message.value = "处理失败：${e.message ?: e.javaClass.simpleName}"
            viewModel.reloadProposals()
            return
        }

        // The store's Boolean picks the text: true selects the kept-asset message, false the
        // handled message.
        val message = if (kept) {
            "已保留原资产（待观察）"
        } else {
            "这条待办已处理"
        }
        viewModel.message.value = message
        viewModel.reloadProposals()
    }
}
