/*
 * Runs one of four console UI actions chosen by the kind code, with action, source and target
 * holding whatever that kind needs. Each branch casts them to the types it expects, so the caller
 * must pair the kind with matching arguments or the call can fail at runtime.
 */
package app.ui.screen

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import app.ui.screen.StyleSettingsViewModel
import com.garroro.app.data.explore.ExploreBoundsParser.Box
import com.garroro.app.service.toolbar.ScriptSource2.ScriptFile2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
internal class ConsoleActionTask(
    private val kind: Int,
    private val action: Any?,
    private val source: Any?,
    private val target: Any?,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Runs the callback first, then launches AiChatTabSuspendTask with the drawer state in
            // the given scope, so this call returns without waiting for it.
            0 -> {
                (action as () -> Unit)()
                (source as CoroutineScope).launch { AiChatTabSuspendTask(target as DrawerState) }
            }
            1 -> {
                // Passes source, the box's targetId and the fixed tag CONST to the three-string
                // callback, and drops its result.
                val targetId = (target as Box).targetId
                (action as (String, String, String) -> Any?)(source as String, targetId, "CONST")
            }
            // Clears the boolean state before anything else, so it is reset even when no item is
            // selected or the item is gone.
            2 -> {
                (source as MutableState<Boolean>).value = false
                val selectedItem = action as WorkspaceFileItem?
                if (selectedItem != null) {
                    val viewModel = target as ProjectWorkspaceViewModel
                    val id = selectedItem.id
                    val uiState = viewModel.uiState
                    // Looks the item up again by id in the current file list; if it is no longer
                    // there, nothing else happens.
                    val item = uiState.value.files.firstOrNull { it.id == id }
                    if (item != null) {
                        val file = item.file
                        // Only existing regular files with a js extension, in any letter case, may
                        // be placed; all others set a fixed error.
                        if (file.isFile && file.extension.equals("js", ignoreCase = true)) {
                            val scriptFile = ScriptFile2(file.absolutePath, file.name, System.currentTimeMillis())
                            // Saves the launch target stamped with the current time; the boolean
                            // result picks between a message ending in the file name and an error.
                            val placed = viewModel.toolbarLaunchTargetStore.saveLaunchTarget(scriptFile)
                            uiState.update {
                                if (placed) {
                                    it.copy(message = "\u5df2\u653e\u7f6e\u5230\u60ac\u6d6e\u7a97\uff1a" + file.name)
                                } else {
                                    it.copy(error = "\u653e\u7f6e\u5931\u8d25\uff1a\u811a\u672c\u8def\u5f84\u65e0\u6548")
                                }
                            }
                        } else {
                            uiState.update {
                                it.copy(error = "\u4ec5 .js \u811a\u672c\u53ef\u653e\u7f6e\u5230\u60ac\u6d6e\u7a97")
                            }
                        }
                    }
                }
            }
            else -> {
                // Any other kind, negative values included, stores into target the user style
                // whose id matches the editor's id, or null when none matches.
                val editorState = source as EditorState
                val profile = (action as MutableState<UiState>).value.userStyles
                    .firstOrNull { it.id == editorState.id }
                (target as MutableState<Any?>).value = profile
            }
        }
    }
}
