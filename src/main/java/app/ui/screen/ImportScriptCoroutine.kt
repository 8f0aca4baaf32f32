/*
 * Imports a script file into the explorer script asset store, then reports the result in the
 * workspace UI state, either as a message or as an error.
 */
package app.ui.screen

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class ImportScriptCoroutine(
    private val viewModel: ProjectWorkspaceViewModel,
    private val scriptFile: File,
    private val scriptName: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A single timestamp is taken here and passed to the store as the import time.
        val now = System.currentTimeMillis()
        val result = viewModel.explorerScriptAssetStore.importFile(
            scriptFile,
            scriptName,
            summary = "",
            source = "WORKSPACE_IMPORT",
            now = now
        )
        val state = viewModel.state
        // compareAndSet succeeds only if no other writer has changed the state since it was read.
        // If it fails, the update is rebuilt from the newer value, so that concurrent changes are
        // not overwritten.
        while (true) {
            val previous = state.value
            // The cast assumes the state always holds a ProjectWorkspaceUiState and throws if it
            // does not.
            val current = previous as ProjectWorkspaceUiState
            // On success, CREATED, UPDATED and UNCHANGED each give a fixed label that is joined to
            // the saved name in the message. On failure, only the error text is set.
            val updated = result.fold(
                onSuccess = { val fresh = it
                    val detail = when (fresh.outcome) {
                        CanonicalScriptSaveOutcome.CREATED -> "已存入探索地图"
                        CanonicalScriptSaveOutcome.UPDATED -> "已更新快照（旧验证转 STALE）"
                        CanonicalScriptSaveOutcome.UNCHANGED -> "快照已是最新"
                    }
                    current.copy(
                        message = "$detail：${fresh.name}"
                    )
                },
                onFailure = { val throwable = it
                    current.copy(
                        error = "存入失败：${throwable.message}"
                    )
                }
            )
            if (state.compareAndSet(previous, updated)) break
        }
    }
}
