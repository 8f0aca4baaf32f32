/*
 * Runs one approval of a pending proposal for the explore-map view model. It asks the proposal
 * store to apply the change, turns the returned status into a message and writes that message into
 * the view model's message state. It then reloads the proposal list, and it does so on the failure
 * path as well.
 */
package app.ui.screen

import com.garroro.app.data.explore.ExplorerProposalStore
import kotlin.coroutines.cancellation.CancellationException

/**
 * 审批待办：调用存储应用变更，并把结果文案写回界面。
 */
// Frame of ExploreMapViewModel.approveProposal (ExploreMapScreen.kt, line 238).
internal class ApproveProposalCoroutine(
    private val viewModel: ExploreMapViewModel,
    private val proposalId: String,
) {
    suspend fun invokeSuspend() {
        // Any exception from the store shows a failure text and reloads the list; cancellation
        // is passed on.
        val result = try {
            // The approval is stamped with the current wall-clock time in milliseconds.
            viewModel.proposalStore.approve(proposalId, System.currentTimeMillis())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            viewModel.message.value = "应用变更失败：${e.message ?: e.javaClass.simpleName}"
            viewModel.reloadProposals()
            return
        }
        // A null result goes to the else branch, and because result?.message is then null, the
        // default text is shown.
        val msg = when (result?.status) {
            // An applied result shows the store's own message when it has one, and a fixed text
            // otherwise.
            ExplorerProposalStore.ScriptProposalStatus.APPLIED -> result?.message ?: "已应用变更"
            ExplorerProposalStore.ScriptProposalStatus.CONFLICT -> "这条待办已处理"
            ExplorerProposalStore.ScriptProposalStatus.NOT_FOUND -> "这条待办不存在"
            else -> result?.message ?: "该待办暂不支持自动应用（原资产保持不变）"
        }
        viewModel.message.value = msg
        viewModel.reloadProposals()
    }
}
