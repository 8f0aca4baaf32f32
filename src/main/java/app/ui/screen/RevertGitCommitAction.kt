/*
 * Reverts the workspace to a given commit: the git call runs on the IO dispatcher, and its result
 * is written back to the view model state. Success reloads files and project state, launches a
 * history refresh and sets a message naming the short id. Failure stores the exception message as
 * the error.
 */
package app.ui.screen

import app.git.GitWorkspaceManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RevertGitCommitAction(
    private val viewModel: ProjectWorkspaceViewModel,
    private val commit: GitCommit,
) {
    private class RevertCommitStep(
        private val viewModel: ProjectWorkspaceViewModel,
        private val commit: GitCommit,
    ) {
        suspend fun invoke(): Result<GitWorkspaceManager.CommitSummary> {
            return viewModel.gitWorkspaceManager.loadScriptCommitFor(commit.fullId, "UI revert to ${commit.shortId}")
        }
    }

    suspend fun invoke() {
        // Keeps the git work off the caller's thread; the nested step labels the action with the
        // short commit id.
        val result = withContext(Dispatchers.IO) {
            RevertCommitStep(viewModel, commit).invoke()
        }
        val value = result.getOrNull()
        val error = result.exceptionOrNull()

        // 拿到 StateFlow 的成员指针
        val stateFlow = viewModel.state

        if (error == null) {
            val summary = value as GitWorkspaceManager.CommitSummary
            // 触发 reload 副作用
            viewModel.refreshCurrentTabFiles()
            viewModel.reloadProjectState()
            // Launched, not awaited, so the success message is set without waiting for the history
            // refresh.
            viewModel.viewModelScope.launch {
                GitHistoryRefreshJob(viewModel).run()
            }

            while (true) {
                val current = stateFlow.value as ProjectWorkspaceUiState
                val next = current.copy(
                    message = "已回退到 ${commit.shortId}",
                )
                if (stateFlow.compareAndSet(current, next)) break
            }
            return
        }

        // 把异常存入状态
        while (true) {
            val current = stateFlow.value
            // Falls back to the fixed text when the exception has no message.
            val message = error.message ?: "回退失败"
            val failed = current.copy(error = message)
            if (stateFlow.compareAndSet(current, failed)) break
        }
    }
}
