/*
 * Packs several unrelated click handlers into one class. The kind value picks the branch, and
 * target, callback and state hold whatever that branch casts them to. The secondary constructors
 * fix the kind and slot order for the screenshot and bulk-delete cases, while other kinds use the
 * primary constructor. A slot of the wrong type fails with a ClassCastException only when clicked.
 */
package app.ui.devicemgmt

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.scrollstep.internal.ScreenCapture
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.DeviceMgmtDevice
import app.ui.screen.DeviceMgmtUiState
import app.ui.screen.PluginMarketplaceViewModel
import app.ui.screen.UninstallPluginCoroutine
import com.garroro.app.data.explore.ExploreData
import com.garroro.app.data.plugin.OfficialPluginEntry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Click handler whose behaviour is chosen by kind; the three slots hold that handler's captured values.
class ClickAction2(
    val kind: Int,
    val target: Any?,
    val callback: Any?,
    val state: Any?,
) : () -> Unit {

    // The context is accepted but not used.
    constructor(
        bitmap: Bitmap?,
        onComplete: (Bitmap?, String?) -> Unit,
        capture: ScreenCapture,
        context: Context,
    ) : this(1, bitmap, onComplete, capture)

    /**
     * The view model goes to target, the editing id to callback and the UI state to state,
     * matching the casts in kind 2.
     */
    constructor(
        viewModel: DeviceManagementViewModel,
        uiState: MutableState<DeviceMgmtUiState>,
        editingId: MutableState<String?>,
    ) : this(2, viewModel, editingId, uiState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit {
        when (kind) {
            // If a note is being edited, the tap only clears that edit; the device callback runs
            // only when nothing is being edited.
            0 -> {
                val flag = state as MutableState<String?>
                val device = target as DeviceMgmtDevice
                if (flag.value != null) {
                    flag.value = null
                } else {
                    (callback as ((DeviceMgmtDevice) -> Unit)).invoke(device)
                }
            }
            1 -> {
                val onComplete = callback as (Bitmap?, String?) -> Unit
                val bitmap = target as Bitmap?
                if (bitmap != null) {
                    onComplete(bitmap, null)
                } else {
                    // onComplete gets either the bitmap with a null message, or a null bitmap with
                    // the capture's failure message.
                    onComplete(null, (state as ScreenCapture).captureFailureMessage())
                }
            }
            2 -> {
                // These ids come from the Compose-side state and are read before the update, so
                // the loop below still sees them after the view model's selection is emptied.
                val selectedIds = (state as MutableState<DeviceMgmtUiState>).value.selectedDeviceIds
                val vm = target as DeviceManagementViewModel
                val current = vm.uiState.value
                val selected = current.selectedDeviceIds
                // Deletion uses the view model's own selection; if it is empty, an error is shown
                // and nothing is removed.
                if (selected.isEmpty()) {
                    vm.showError("请选择设备")
                } else {
                    val count = selected.size
                    vm.uiState.update {
                        // Example: starred {a, b} minus selected {b, c} leaves {a}. The size drops
                        // from 2 to 1, so the new set is saved; if no selected device was starred,
                        // nothing is written.
                        val starred = it.starredDeviceIds - selected
                        if (starred.size != it.starredDeviceIds.size) {
                            vm.deviceStore.saveStarredDeviceIds(starred)
                        }
                        // Drops the selected devices with their target entries and scheduled
                        // tasks, then leaves selection mode, passing the copy through
                        // refreshDerivedState before it becomes the state.
                        DeviceManagementViewModel.refreshDerivedState(
                            it.copy(
                                devices = it.devices.filter { device -> device.id !in selected },
                                selectionMode = false,
                                selectedDeviceIds = emptySet(),
                                starredDeviceIds = starred,
                                targetDeviceIds = it.targetDeviceIds - selected,
                                schedTasks = it.schedTasks.filter { task -> task.deviceId !in selected },
                            )
                        )
                    }
                    vm.showMessage("已删除 $count 台设备")
                }
                // Runs even when nothing was deleted; the edit is cleared only if its id was in
                // the Compose-side selection.
                selectedIds.forEach { id ->
                    val editing = callback as MutableState<String?>
                    if (editing.value == id) {
                        editing.value = null
                    }
                }
            }
            // Passes callback as the first argument, the expand's name as the second and "VAR" as
            // the third.
            3 -> {
                val name = (state as ExploreData.ExploreExpand).name
                (target as (String?, String?, String) -> Unit).invoke(callback as String?, name, "VAR")
            }
            else -> {
                (state as MutableState<String?>).value = null
                // Any other kind clears the state first, then starts an uninstall only when no
                // download or uninstall is in progress.
                val vm = target as PluginMarketplaceViewModel
                val entry = callback as OfficialPluginEntry
                val snapshot = vm.uiState.value
                if (snapshot.downloadingPackage == null && snapshot.uninstallingPackage == null) {
                    vm.viewModelScope.launch(block = UninstallPluginCoroutine(vm, entry, null))
                }
            }
        }
    }
}
