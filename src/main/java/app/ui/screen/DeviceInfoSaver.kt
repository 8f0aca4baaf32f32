/*
 * Applies an edit to one device and cleans up after any groups or tags the edit removed. Invoked
 * with a note, a group id and a tag id list, it reads the id of the device being edited from
 * noteState, compares the old and new group and tag lists, and rewrites the view model's state in
 * one update. That update also replaces both lists and drops removed ids from every device and
 * from the selected filters. It then persists and shows a saved message. The saving flag,
 * noteState and draftState are reset afterwards, even when no device id was held.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

  internal class DeviceInfoSaver(private val noteState: MutableState<String?>, private val viewModel: DeviceManagementViewModel, private val groupsState: MutableState<List<DeviceGroup>>, private val tagsState: MutableState<List<DeviceTag>>, private val savingFlag: MutableState<Boolean>, private val draftState: MutableState<String?>) :
    (String, String, List<String>) -> Unit {
    override fun invoke(
      p1: String,
      p2: String,
      p3: List<String>
  ) {
      // noteState holds the id of the device under edit; null means there is nothing to save, so
      // only the reset below runs.
      val found = noteState.value
      if (found != null) {
          val groups = groupsState.value
          val tags = tagsState.value
          val state = viewModel.state
          val current = state.value
          // groups and tags dropped by this edit; devices and filters still pointing at them get cleaned up
          val removedGroupIds = current.groups.map { it.id }.toSet() - groups.map { it.id }.toSet()
          // Set difference on ids, e.g. old tags {t1, t2} and edited {t2, t3} give {t1}; newly
          // added ids are never counted as removed.
          val removedTagIds = current.tags.map { it.id }.toSet() - tags.map { it.id }.toSet()
          // The removed sets come from the snapshot read above, while the lambda rebuilds from
          // whatever uiState update hands it.
          state.update { uiState ->
              uiState.copy(
                  devices = uiState.devices.map { item ->
                      var device = item
                      // The edited device still passes through both cleanup checks below, so a
                      // groupId here that names a removed group ends up as "".
                      if (device.id == found) {
                          device = device.copy(
                              note = p1,
                              groupId = p2,
                              tagIds = p3
                          )
                      }
                      // A device left in a removed group gets an empty groupId.
                      if (device.groupId in removedGroupIds) {
                          device = device.copy(groupId = "")
                      }
                      // The isNotEmpty test skips scanning every device's tags when no tag was
                      // removed.
                      if (removedTagIds.isNotEmpty() && device.tagIds.any { it in removedTagIds }) {
                          device = device.copy(tagIds = device.tagIds.filterNot { it in removedTagIds })
                      }
                      device
                  },
                  groups = groups,
                  tags = tags,
                  selectedGroupIds = uiState.selectedGroupIds - removedGroupIds,
                  selectedTagIds = uiState.selectedTagIds - removedTagIds
              )
          }
          // persist runs after the update so the stored data includes this edit and the cleanup.
          viewModel.persist()
          viewModel.showMessage("设备信息已保存")
      }
      // These resets run whether or not a device was saved, closing the edit either way.
      savingFlag.value = false
      noteState.value = null
      draftState.value = null
  }
}
