/*
 * Loads the .js files in a project's scripts folder as pick options and writes them into the view
 * model's state, replacing any earlier options.
 */
package app.ui.screen

import com.garroro.app.domain.model.FileItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

import java.io.File

internal class LoadProjectScriptsCoroutine(
    private val projectDir: File,
    private val viewModel: DeviceManagementViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val scriptsDir = File(projectDir, "scripts")
        // Any failure while listing collapses to an empty list, so the state update below still
        // runs.
        val scripts = runCatching {
            if (!scriptsDir.isDirectory) {
                emptyList()
            } else {
                // Only plain .js files become pickable script options
                viewModel.fileRepository.listFiles(scriptsDir).mapNotNull { item: FileItem ->
                    val file = item.file
                    if (file.isFile && file.name.endsWith(".js", ignoreCase = true)) {
                        // Each option holds the absolute path, the file name and the length as
                        // formatted by the view model.
                        ScriptPickOption(file.absolutePath, file.name, viewModel.formatFileSize(file.length()))
                    } else {
                        null
                    }
                }
            }
        }.getOrElse { emptyList() }
        // The selected path keeps its value, since ifEmpty maps empty to empty; update reapplies
        // the lambda if the state changed concurrently.
        viewModel.state.update { current ->
            current.copy(
                selectedScriptPath = current.selectedScriptPath.ifEmpty { "" },
                scriptOptions = scripts,
            )
        }
    }
}
