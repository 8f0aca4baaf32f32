/*
 * Renames a project file through the view model's repository and reports the outcome in its UI
 * state.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update
import java.io.File

suspend fun renameProject(
    viewModel: ConsoleViewModel,
    targetFile: File,
    newName: String
) {
    val result = viewModel.fileRepository.renameFile(targetFile, newName)
    // The project list is refreshed before the success message is set.
    if (result.isSuccess) {
        viewModel.refreshProjects()
        viewModel.uiState.update { it.copy(message = "重命名成功") }
    }
    // When renaming fails, the error text falls back to 重命名失败 if the exception has no message.
    result.exceptionOrNull()?.let { error ->
        viewModel.uiState.update {
            it.copy(error = error.message ?: "重命名失败")
        }
    }
}
