/*
 * Click handler that clears the running flag and then acts on the selected item by kind: 0 makes
 * the item's .js file the project entry script, and any other kind writes the item's absolute path
 * into a string state. target must be a ProjectWorkspaceViewModel for kind 0 and a
 * MutableState<String?> otherwise.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

class EntryPickAction(
    private val runningState: MutableState<Boolean>,
    private val selectedItemState: MutableState<WorkspaceFileItem?>,
    private val target: Any,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Cleared before any check, so every early return below still leaves running off.
        runningState.value = false
        when (kind) {
            0 -> {
                val item = selectedItemState.value ?: return
                val viewModel = target as ProjectWorkspaceViewModel
                val file = viewModel.uiState.value.files.firstOrNull { it.id == item.id }?.file ?: return
                val root = viewModel.uiState.value.projectDir ?: return
                // A non-.js file only gets an error message, and nothing is persisted.
                if (!file.extension.equals("js", ignoreCase = true)) {
                    viewModel.uiState.update { it.copy(error = "仅 .js 脚本可设为入口") }
                    return
                }
                // Gives a path relative to the project root with forward slashes and no edge
                // slashes, e.g. /p/src/main.js under root /p gives src/main.js.
                val rel = file.relativeTo(root).path.replace('\\', '/').trim('/')
                ProjectWorkspaceViewModel.persistUiMainScript(root, rel)
                viewModel.refreshCurrentTabFiles()
                viewModel.uiState.update { it.copy(message = "已设为入口：${file.name}") }
            }
            else -> {
                val item = selectedItemState.value ?: return
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<String?>).value = item.file.getAbsolutePath()
            }
        }
    }
}
