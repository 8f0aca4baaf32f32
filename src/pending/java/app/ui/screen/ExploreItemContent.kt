/*
 * Renders the scheduled task list for one lazy-list item, passing TaskList toggle and delete
 * handlers bound to the view model, along with state handlers.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.scrollstep.internal.DeleteTaskFunction
import app.scrollstep.internal.ToggleTaskFunction
import app.ui.devicemgmt.StateSetterAction
import app.ui.devicemgmt.TaskList
import org.lormerex.lormerex.core.plugin.center.StatePairLambda

@Composable
fun LazyItemScope.ExploreItemContent(
    plugin: DeviceManagementViewModel,
    uiState: MutableState<DeviceMgmtUiState>,
    searchQuery: MutableState<String>,
    isEnabled: MutableState<Boolean>,
    isVisible: MutableState<Boolean>,
) {
    val tasks = uiState.value.schedTasks
    // Keyed on plugin, so these handlers are rebuilt only when the view model changes.
    val toggleTask = remember(plugin) { ToggleTaskFunction(plugin) }
    val deleteTask = remember(plugin) { DeleteTaskFunction(plugin) }
    // Unkeyed remember keeps the state objects passed on first composition, even if later calls
    // pass others.
    val stateHandler = remember { StatePairLambda(searchQuery, isEnabled, 7) }
    val rememberedAction = remember { StateSetterAction(isVisible, 6) }
    TaskList(tasks, toggleTask, deleteTask, stateHandler, rememberedAction, null)
}
