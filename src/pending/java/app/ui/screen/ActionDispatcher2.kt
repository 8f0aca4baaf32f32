/*
 * Maps each `ActionKind` to one UI effect. Closing dismisses and hides the sheet, NEW_CHAT opens
 * the dialog, and HISTORY launches a coroutine on the view model. The four panel kinds set
 * `selectedTab`, and ADD_FILE and REFRESH forward to the supplied callbacks. The `when` covers
 * every kind listed, with no else branch.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import app.ui.ActionKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionDispatcher2(
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val onAddFile: () -> Unit,
    private val onRefresh: () -> Unit,
    private val showSheet: MutableState<Boolean>,
    private val showDialog: MutableState<Boolean>,
    private val viewModel: PanelLabel,
    private val selectedTab: MutableState<AdbConnectState>
) : (ActionKind) -> Unit {
    override fun invoke(action: ActionKind) {
        when (action) {
            ActionKind.CLOSE -> {
                // Dismiss runs before the sheet flag is cleared.
                onDismiss.invoke()
                setSheetFlag(showSheet, false)
            }
            ActionKind.NEW_CHAT -> showDialog.value = true
            // This is the only branch run inside a coroutine, so the call returns before the tab
            // is activated.
            ActionKind.HISTORY -> scope.launch { viewModel.activateTab(2) }
            // Selecting one of these tabs replaces the previous value.
            ActionKind.FILES -> selectedTab.value = AdbConnectState.Files
            ActionKind.SKILLS -> selectedTab.value = AdbConnectState.Skills
            ActionKind.MCP -> selectedTab.value = AdbConnectState.Mcp
            ActionKind.MEMORY -> selectedTab.value = AdbConnectState.Memory
            ActionKind.ADD_FILE -> onAddFile.invoke()
            ActionKind.REFRESH -> onRefresh.invoke()
        }
    }
}
