/*
 * Creates a new file in a workspace directory with starter content chosen by its extension. On
 * success it refreshes the workspace view model's project state, current tab files and script
 * counts, then posts a message. On failure it posts the exception message, or a fallback text, as
 * an error.
 */
package app.ui.screen

import java.io.File
import kotlinx.coroutines.flow.update

class CreateFileRunner(
    private val viewModel: ProjectWorkspaceViewModel,
    private val directory: File,
    private val fileName: String,
    private val uiState: ProjectWorkspaceUiState
) {
    suspend fun run() {
        // Extension checks ignore case. XML gets a skeleton only while the UI tab is current, so
        // any other file, such as notes.txt, starts empty.
        val content = when {
            fileName.endsWith(".js", true) -> "\n            // ${fileName}\n            toast(\"脚本已创建\");\n        ".trimIndent()
            fileName.endsWith(".md", true) -> "# $fileName\n"
            fileName.endsWith(".json", true) -> "{}\n"
            uiState.currentTab == WorkspacePanelKind.UI && fileName.endsWith(".xml", true) -> """<?xml version="1.0" encoding="utf-8"?>
<root></root>
"""
            else -> ""
        }
        val result = viewModel.fileRepository.createScript(directory, fileName, content)
        result.onSuccess {
            viewModel.executeOnIo("workspace: create $fileName")
            viewModel.reloadProjectState()
            viewModel.refreshCurrentTabFiles()
            viewModel.updateScriptCounts()
            viewModel.uiState.update { state -> state.copy(message = "已创建 $fileName") }
        }.onFailure { ex ->
            viewModel.uiState.update { state -> state.copy(error = ex.message ?: "创建失败") }
        }
    }
}
