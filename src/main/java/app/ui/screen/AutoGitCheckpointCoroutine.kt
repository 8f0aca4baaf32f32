/*
 * Runs the workspace manager's loadScriptCommit with the stored message as a suspend function of a
 * scope, and passes its Result back as is.
 */
package app.ui.screen

import kotlinx.coroutines.CoroutineScope

class AutoGitCheckpointCoroutine(
    val viewModel: ProjectWorkspaceViewModel,
    val message: String,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        return viewModel.gitWorkspaceManager.loadScriptCommit(
            message = message,
        )
    }
}
