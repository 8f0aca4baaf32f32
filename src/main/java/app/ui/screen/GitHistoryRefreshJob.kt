/*
 * Refreshes the Git history shown in the project workspace. It sets the loading flag, then fetches
 * commits on the IO dispatcher. On success, each commit becomes a GitCommit carrying a relative
 * time label. On failure, a message is set instead. Both branches clear gitLoading.
 */
package app.ui.screen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class GitHistoryRefreshJob(
    private val viewModel: ProjectWorkspaceViewModel
) {
    suspend fun run() {
        // The loading flag is set before the fetch starts, so the UI can show progress while the
        // IO work runs.
        viewModel.state.update { it.copy(gitLoading = true) }
        // Only the fetch runs on IO; the state updates below run back on the caller's context.
        val result = withContext(Dispatchers.IO) { GitHistoryFetcher(viewModel).fetch() }
        result.fold(
            onSuccess = { commits ->
                viewModel.state.update {
                    it.copy(
                        gitCommits = commits.map { commit ->
                            GitCommit(
                                shortId = commit.shortId,
                                fullId = commit.fullId,
                                message = commit.message,
                                timeLabel = viewModel.formatRelativeTime(commit.authorTimeMs)
                            )
                        },
                        gitLoading = false
                    )
                }
            },
            onFailure = { tr ->
                viewModel.state.update {
                    // Previous gitCommits are left untouched on failure. A fixed fallback text is
                    // used when the throwable has no message.
                    it.copy(message = tr.message ?: "读取 Git 历史失败", gitLoading = false)
                }
            }
        )
    }
}
