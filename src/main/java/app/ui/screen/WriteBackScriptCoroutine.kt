/*
 * Writes a script asset back to the workspace, shows the result message or failure text as a
 * script notice with loading cleared, then reloads the package.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun writeBackScript(
    viewModel: ExploreAssetsViewModel,
    script: String,
    writeBackPackage: String,
) {
    viewModel.scriptAssetStore.writeBackWorkspace(
        assetId = script,
        now = System.currentTimeMillis(),
    ).onSuccess { session ->
        viewModel.mutableState.value = viewModel.mutableState.value.copy(loading = false, scriptNotice = session.message)
    }.onFailure { error ->
        viewModel.mutableState.value = viewModel.mutableState.value.copy(loading = false, scriptNotice = "回写失败：" + (error.message ?: error.javaClass.simpleName))
    }
    // The reload runs in its own coroutine, so this function returns without waiting for it.
    viewModel.viewModelScope.launch {
        viewModel.reloadCurrentPackage(writeBackPackage)
    }
}
