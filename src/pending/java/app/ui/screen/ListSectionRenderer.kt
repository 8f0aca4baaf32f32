package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import app.action.dispatch.ActionDispatcher
import app.scrollstep.internal.ViewModeRef
import app.ui.StateSetterAction
import app.ui.devicemgmt.StateFlagAction
import app.ui.devicemgmt.filterBar

class ListSectionRenderer(private val owner: ViewModel, private val uiState: MutableState<*>, private val actionState: MutableState<Boolean>, private val kind: Int) {
    @androidx.compose.runtime.Composable
    fun androidx.compose.foundation.lazy.LazyItemScope.invoke() {
        // Kind 0 expects DeviceMgmtUiState with a DeviceManagementViewModel owner. Any other kind
        // expects ProjectWorkspaceUiState with a ProjectWorkspaceViewModel. A mismatch throws on
        // the cast.
        when (kind) {
            0 -> {
                val state = uiState.value as DeviceMgmtUiState
                val onlineInVisible = state.visibleDevices.filter { it.status == ConnectionStatus.ONLINE }
                // These are online visible devices not yet targeted, the same count
                // DeviceListAction(0) computes when adding.
                val addableCount = onlineInVisible.count { it.id !in state.targetDeviceIds }
                val canAddAll = onlineInVisible.isNotEmpty() && addableCount == 0
                val viewModeIndex = state.viewMode
                // Owner-bound callbacks are keyed on owner and rebuild if the view model changes.
                // Plain remember wrappers keep the first actionState they saw.
                val viewModeIndexRef = remember(owner) { ViewModeRef(owner as DeviceManagementViewModel) }
                val showRightPanel = remember { StateFlagAction(actionState, 4) }
                val addVisibleOnlineTargetsAction = remember(owner) { DeviceListAction(0, owner) }
                filterBar(
                    visibleCount = state.visibleDevices.size,
                    targetCount = addableCount,
                    canAddAll = canAddAll,
                    viewModeIndex = viewModeIndex,
                    onViewModeChanged = viewModeIndexRef,
                    onShowRightPanel = showRightPanel,
                    onAddVisibleOnlineTargets = addVisibleOnlineTargetsAction,
                )
            }
            else -> {
                val state = uiState.value as ProjectWorkspaceUiState
                // The header shows as running while either a run or a script execution is active.
                val is_running_cmd = state.isRunning || state.isExecutingScript
                val closeConsole = remember { StateSetterAction(actionState, 10) }
                val changeTab = remember(owner) { ActionDispatcher(owner as ProjectWorkspaceViewModel, 13) }
                app.ui.workspace.ProjectHeader(
                    state.projectName,
                    state.projectVersion,
                    is_running_cmd,
                    state.runningScriptName,
                    closeConsole,
                    changeTab,
                )
            }
        }
    }

}
