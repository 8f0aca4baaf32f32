/*
 * A suspend wrapper that asks the workspace's Git manager for script commits, passing a fixed 30.
 */
package app.ui.screen

class GitHistoryFetcher(private val viewModel: ProjectWorkspaceViewModel) {
    suspend fun fetch() = viewModel.gitWorkspaceManager.loadScriptCommitAt(30)
}
