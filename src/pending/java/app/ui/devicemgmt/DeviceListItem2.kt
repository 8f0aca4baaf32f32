/*
 * Renders one device row as a composable lambda object. It looks up the device's group and tags,
 * works out the selected, pinned, hidden and focused flags, and hands them with nine remembered
 * click handlers to DeviceComponents.DeviceCard. Each handler sits in its own replace group and is
 * rebuilt only when its callback changes or the device is a different instance. This means
 * recomposing a row reuses the stored handlers. The open handler goes through ClickAction2, so a
 * tap first cancels any note being edited.
 */
package app.ui.devicemgmt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceMgmtDevice
import app.ui.screen.DeviceTag

// Content of one device row; each click handler is remembered per callback and device.
class DeviceListItem2(
    val device: DeviceMgmtDevice,
    val statusMap: LinkedHashMap<String, DeviceGroup>,
    val selectedIds: Set<String>,
    val expanded: Boolean,
    val pinnedIds: Set<String>,
    val hiddenIds: Set<String>,
    val focusedKey: String?,
    val onOpen: (DeviceMgmtDevice) -> Unit,
    val onInstallClick: (DeviceMgmtDevice) -> Unit,
    val onCancelClick: (DeviceMgmtDevice) -> Unit,
    val onRemoveClick: (DeviceMgmtDevice) -> Unit,
    val onMoveClick: (DeviceMgmtDevice) -> Unit,
    val onDetailClick: (DeviceMgmtDevice) -> Unit,
    val onDeleteClick: (DeviceMgmtDevice) -> Unit,
    val onNoteChange: (DeviceMgmtDevice, String) -> Unit,
    val onLongClick: (DeviceMgmtDevice) -> Unit,
    val labelMap: LinkedHashMap<String, DeviceTag>,
    val editingKey: MutableState<String?>,
    val pendingGroups: g0.s_2<String, G.b_2>,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // When the change bits passed in report nothing changed and the composer allows skipping,
        // the whole row is skipped and its previous output kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = device
            // A groupId missing from statusMap gives a null group, which DeviceCard receives as
            // is.
            val group = statusMap[item.groupId]
            // Tag ids with no entry in labelMap are dropped and order is kept; for example, ids
            // [t1, x, t2] with x unknown yield two tags.
            val tags = item.tagIds.mapNotNull { tagId ->
                labelMap[tagId]
            }
            val deviceId = item.id
            // These flags are recomputed on each composition and passed straight to DeviceCard
            // rather than used as remember keys.
            val isSelected = deviceId in selectedIds
            val isPinned = deviceId in pinnedIds
            val isHidden = deviceId in hiddenIds
            val isFocused = deviceId == focusedKey

            // Each handler gets its own replace group with a distinct key, so its remembered slot
            // stays apart from the others.
            composer.startReplaceGroup(292341191)
            // changed compares the callback by equality while changedInstance compares the device
            // by identity, so an equal but newly created device object still rebuilds the handler.
            val openChanged = composer.changed(onOpen) or composer.changedInstance(item)
            // On first composition this returns Composer.Empty, which forces the handler to be
            // built and stored.
            var openAction = composer.rememberedValue()
            if (openChanged || openAction == Composer.Empty) {
                // Kind 0 reads target as the device, callback as onOpen and state as editingKey,
                // so this slot order must match those casts.
                openAction = ClickAction2(0, item, onOpen, editingKey)
                composer.updateRememberedValue(openAction)
            }
            val onOpenAction = openAction as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(292343779)
            val installChanged = composer.changed(onInstallClick) or composer.changedInstance(item)
            var installAction = composer.rememberedValue()
            if (installChanged || installAction == Composer.Empty) {
                // Captures item when built; the changedInstance check above is what replaces it
                // once the row shows a different device.
                installAction = { onInstallClick(item) }
                composer.updateRememberedValue(installAction)
            }
            val onInstallAction = installAction as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(292346270)
            val cancelChanged = composer.changed(onCancelClick) or composer.changedInstance(item)
            var cancelAction = composer.rememberedValue()
            if (cancelChanged || cancelAction == Composer.Empty) {
                cancelAction = { onCancelClick(item) }
                composer.updateRememberedValue(cancelAction)
            }
            val onCancelAction = cancelAction as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(292348480)
            val removeChanged = composer.changed(onRemoveClick) or composer.changedInstance(item)
            var removeAction = composer.rememberedValue()
            if (removeChanged || removeAction == Composer.Empty) {
                removeAction = { onRemoveClick(item) }
                composer.updateRememberedValue(removeAction)
            }
            val onRemoveAction = removeAction as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(292350686)
            val moveChanged = composer.changed(onMoveClick) or composer.changedInstance(item)
            var moveAction = composer.rememberedValue()
            if (moveChanged || moveAction == Composer.Empty) {
                moveAction = { onMoveClick(item) }
                composer.updateRememberedValue(moveAction)
            }
            val onMoveAction = moveAction as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(292352830)
            val detailChanged = composer.changed(onDetailClick) or composer.changedInstance(item)
            var detailAction = composer.rememberedValue()
            if (detailChanged || detailAction == Composer.Empty) {
                detailAction = { onDetailClick(item) }
                composer.updateRememberedValue(detailAction)
            }
            val onDetailAction = detailAction as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(292355106)
            val deleteChanged = composer.changed(onDeleteClick) or composer.changedInstance(item)
            var deleteAction = composer.rememberedValue()
            if (deleteChanged || deleteAction == Composer.Empty) {
                deleteAction = { onDeleteClick(item) }
                composer.updateRememberedValue(deleteAction)
            }
            val onDeleteAction = deleteAction as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(292357650)
            val noteChanged = composer.changed(onNoteChange) or composer.changedInstance(item)
            var noteChangeAction = composer.rememberedValue()
            if (noteChanged || noteChangeAction == Composer.Empty) {
                // Forwards the new text together with the device, keyed on the same callback and
                // device pair as the other handlers.
                noteChangeAction = { text: String -> onNoteChange(item, text) }
                composer.updateRememberedValue(noteChangeAction)
            }
            val onNoteChangeAction = noteChangeAction as (String) -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(292360480)
            val longClickChanged = composer.changed(onLongClick) or composer.changedInstance(item)
            var longClickAction = composer.rememberedValue()
            if (longClickChanged || longClickAction == Composer.Empty) {
                longClickAction = { onLongClick(item) }
                composer.updateRememberedValue(longClickAction)
            }
            val onLongClickAction = longClickAction as () -> Unit
            composer.endReplaceGroup()

            val itemModifier: Modifier = DeviceListKt.deviceItemModifier(pendingGroups, deviceId, composer, 0)
            // Arguments are positional, so their order must match DeviceCard's parameters; the
            // trailing null and zeros are passed as fixed values.
            DeviceComponents.DeviceCard(
                item, group, tags, isSelected, expanded, isPinned, isHidden, isFocused,
                onOpenAction, onInstallAction, onCancelAction, onRemoveAction, onMoveAction, onDetailAction,
                onDeleteAction, onNoteChangeAction, onLongClickAction, itemModifier, null, composer, 0, 0
            )
        }
    }
}
