/*
 * Turns one device and the lookup maps into the arguments of itemCardWithActions. It resolves the
 * device's group and tags, derives the selected, running and highlighted flags from the id sets,
 * and binds each device callback to this device as a no-argument lambda. The toggle lambda also
 * stores the device id in activeDeviceId.
 */
package app.ui.devicemgmt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceMgmtDevice
import app.model.DeviceTag

@Composable
fun ItemCardWithActions(
    device: DeviceMgmtDevice,
    groupsById: LinkedHashMap<String, DeviceGroup>,
    selectedIds: Set<String>,
    isSelectionMode: Boolean,
    runningIds: Set<String>,
    highlightedId: String,
    onToggle: (DeviceMgmtDevice) -> Unit,
    onRun: (DeviceMgmtDevice) -> Unit,
    onStop: (DeviceMgmtDevice) -> Unit,
    onDelete: (DeviceMgmtDevice) -> Unit,
    onEdit: (DeviceMgmtDevice) -> Unit,
    onCopy: (DeviceMgmtDevice) -> Unit,
    onShare: (DeviceMgmtDevice) -> Unit,
    onRenameConfirm: (DeviceMgmtDevice, String) -> Unit,
    onLongPress: (DeviceMgmtDevice) -> Unit,
    tagsById: LinkedHashMap<String, DeviceTag>,
    activeDeviceId: MutableState<String>,
    boundsById: SnapshotStateMap<String, G.b_2>
) {
    // The group is null when the device's groupId has no entry in groupsById.
    val group = groupsById[device.groupId]
    val tags = ArrayList<DeviceTag>()
    // Tags keep the order of device.tagIds, and ids missing from tagsById are dropped; for
    // example, tagIds [a, b, c] with only a and c in the map yields [a, c].
    for (tagId in device.tagIds) {
        val tag = tagsById[tagId]
        if (tag != null) {
            tags.add(tag)
        }
    }
    val selected = selectedIds.contains(device.id)
    val running = runningIds.contains(device.id)
    // A device is highlighted only when its id equals highlightedId exactly.
    val highlighted = device.id == highlightedId
    itemCardWithActions(
        device,
        group,
        tags,
        selected,
        isSelectionMode,
        running,
        true,
        highlighted,
        {
            // activeDeviceId is updated before onToggle runs, so the toggle handler already sees
            // this device as the active one.
            activeDeviceId.value = device.id
            onToggle(device)
        },
        { onRun(device) },
        { onStop(device) },
        { onDelete(device) },
        { onEdit(device) },
        { onCopy(device) },
        { onShare(device) },
        { name -> onRenameConfirm(device, name) },
        { onLongPress(device) },
        itemBoundsModifier(boundsById, device.id),
        null
    )
}
