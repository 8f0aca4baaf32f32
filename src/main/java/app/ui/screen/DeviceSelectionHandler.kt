/*
 * Handles one selection callback for device management, choosing the behaviour by kind. Kind 0
 * moves every selected device into the group whose id is passed. Any other kind treats the
 * argument as a tapped device. In multi-select mode the tap toggles the device's selection;
 * otherwise it toggles the device's place among the target devices. Each write to viewModel.state
 * runs in a compareAndSet retry loop, so the update is recomputed from the latest state if another
 * write lands first. What selectionState holds depends on kind: kind 0 sets it to false, and other
 * kinds read it as a DeviceMgmtUiState.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState

internal class DeviceSelectionHandler(
    private val viewModel: DeviceManagementViewModel,
    private val selectionState: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> kotlin.Unit {
    override fun invoke(any: Any?): kotlin.Unit = when (kind) {
        0 -> {
            // Kind 0 requires a String group id; any other type throws ClassCastException.
            val groupId = any as String
            selectionState.value = false
            val st = viewModel.state.value
            val ids = st.selectedDeviceIds
            if (ids.isNotEmpty()) {
                // An unknown group id leaves the name empty, and the message still reports the
                // count.
                val groupName = st.groups.find { it.id == groupId }?.name ?: ""
                val flow = viewModel.state
                var oldVal: app.ui.screen.DeviceMgmtUiState
                var patched: app.ui.screen.DeviceMgmtUiState
                // Filters are reapplied to the patched state so the filtered view reflects the new
                // group ids.
                do {
                    oldVal = flow.value
                    patched = oldVal.copy(devices = oldVal.devices.map { if (it.id in ids) it.copy(groupId = groupId) else it })
                } while (!flow.compareAndSet(oldVal, viewModel.applyFilters(patched)))
                viewModel.clearSelection()
                viewModel.showMessage("已移动 ${ids.size} 台设备到 $groupName")
            } else {
                viewModel.showError("请选择设备")
            }
            kotlin.Unit
        }
        else -> {
            val device = any as app.ui.screen.DeviceMgmtDevice
            // Multi-select mode is read from selectionState, not viewModel.state, so for this kind
            // the caller must keep a DeviceMgmtUiState there.
            val inMultiSelect = (selectionState.value as app.ui.screen.DeviceMgmtUiState).multiSelectMode
            val id = device.id
            if (inMultiSelect) {
                val flow = viewModel.state
                var oldVal: app.ui.screen.DeviceMgmtUiState
                // Toggles the id. Removing the last one, for example {a} minus a, also turns
                // multiSelectMode off.
                do {
                    oldVal = flow.value
                    val cur = oldVal.selectedDeviceIds
                    val newSel = if (id in cur) cur - id else cur + id
                } while (!flow.compareAndSet(oldVal, oldVal.copy(multiSelectMode = newSel.isNotEmpty(), selectedDeviceIds = newSel)))
                Unit
            } else {
                val currentState = viewModel.state.value
                val found = currentState.devices.find { it.id == id }
                // A device that is no longer in the current list is ignored with no message.
                if (found == null) {
                    Unit
                } else {
                    if (id in currentState.targetDeviceIds) {
                        viewModel.removeTargetDevice(id)
                        viewModel.showMessage("已移出目标设备")
                    } else {
                        val flow = viewModel.state
                        var oldVal: app.ui.screen.DeviceMgmtUiState
                        do {
                            oldVal = flow.value
                        } while (!flow.compareAndSet(oldVal, oldVal.copy(targetDeviceIds = oldVal.targetDeviceIds + id)))
                        viewModel.showMessage("已加入 ${found.note.ifBlank { found.name }}")
                    }
                    Unit
                }
            }
        }
    }
}
