/*
 * Renders one device row in the device list. It looks up the device's group and tags in the given
 * maps and derives the selected, pinned and active flags from the id sets and activeId. Each
 * callback is wrapped in a remembered lambda bound to this device, and everything is passed to
 * itemCardWithActions with a modifier from bringIntoView. A click also stores the device id in
 * titleState before the click callback runs.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceMgmtDevice
import model.DeviceTag

/**
 * 设备列表中的单个设备条目，封装了查找 model/tag 和 remember 回调的逻辑。
 */
class DeviceListItem(
    val device: DeviceMgmtDevice,
    val modelMap: LinkedHashMap<String, DeviceGroup>,
    val selectedIds: Set<String>,
    val isSelectable: Boolean,
    val pinnedIds: Set<String>,
    val activeId: String?,
    val onClick: (DeviceMgmtDevice) -> Unit,
    val onLongClick: (DeviceMgmtDevice) -> Unit,
    val onEdit: (DeviceMgmtDevice) -> Unit,
    val onDelete: (DeviceMgmtDevice) -> Unit,
    val onToggle: (DeviceMgmtDevice) -> Unit,
    val onMove: (DeviceMgmtDevice) -> Unit,
    val onDetail: (DeviceMgmtDevice) -> Unit,
    val onTextChange: (DeviceMgmtDevice, String) -> Unit,
    val onMenu: (DeviceMgmtDevice) -> Unit,
    val tagMap: LinkedHashMap<String, DeviceTag>,
    val titleState: MutableState<String>,
    val nameCache: SnapshotStateMap<String, BringIntoViewRequester>
) {
    @Composable
    fun Content() {
        // Null when device.groupId has no entry in modelMap; the card then gets a null group.
        val group = modelMap[device.groupId]
        // Unknown tag ids are dropped and the order of device.tagIds is kept, e.g. ids [a, x, b]
        // with x missing give [tagA, tagB].
        val tags = device.tagIds.mapNotNull { tagMap[it] }
        val isSelected = selectedIds.contains(device.id)

        val isPinned = pinnedIds.contains(device.id)
        // A null activeId never equals a non-null device id, so no row is active then.
        val isActive = device.id == activeId
        // Keyed on the callback and the device, so the same lambda instance is reused across
        // recompositions until one of them changes.
        val onClickHandler = remember(onClick, device) {
            {
                // Written before onClick runs, so the callback already sees this device's id in
                // titleState.
                titleState.value = device.id
                onClick(device)
            }
        }
        val onLongClickHandler = remember(onLongClick, device) { { onLongClick(device) } }
        val onToggleHandler = remember(onToggle, device) { { onToggle(device) } }
        val onMoveHandler = remember(onMove, device) { { onMove(device) } }
        val onDetailHandler = remember(onDetail, device) { { onDetail(device) } }
        val onEditHandler = remember(onEdit, device) { { onEdit(device) } }
        val onDeleteHandler = remember(onDelete, device) { { onDelete(device) } }
        // The only handler that takes an argument; it pairs the entered text with this device.
        val onTextChangeHandler = remember(onTextChange, device) { { text: String -> onTextChange(device, text) } }
        val onMenuHandler = remember(onMenu, device) { { onMenu(device) } }
        // Built from nameCache and this device's id, then applied to the card.
        val modifier = bringIntoView(nameCache, device.id)
        // isNextPending is always false for these rows, and the final argument is passed as null.
        itemCardWithActions(
            device = device,
            group = group,
            tags = tags,
            isSelected = isSelected,
            isSelectMode = isSelectable,
            isPinned = isPinned,
            isNextPending = false,
            isActive = isActive,
            onClick = onClickHandler,
            onLongClick = onLongClickHandler,
            onEdit = onEditHandler,
            onDelete = onDeleteHandler,
            onToggle = onToggleHandler,
            onMove = onMoveHandler,
            onDetail = onDetailHandler,
            onTextChange = onTextChangeHandler,
            onMenu = onMenuHandler,
            modifier = modifier,
            null,
        )
    }
}
