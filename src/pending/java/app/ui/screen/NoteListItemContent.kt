/*
 * Renders the workspace device list inside a lazy list item. Clicks go to a dispatcher built from
 * the selected-note and dialog states.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.workspace.DeviceList
import org.lormerex.lormerex.core.ui.attribute.CapturingDispatcher

class NoteListItemContent(
    private val uiState: MutableState<WorkspaceUiState>,
    private val selectedNote: MutableState<DeviceInfo?>,
    private val showDialog: MutableState<Boolean>
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // Reading uiState.value here makes the item recompose when the state changes. The
        // dispatcher is remembered without keys.
        DeviceList(
            devices = uiState.value.devices,
            onDeviceClick = remember { CapturingDispatcher(selectedNote, showDialog, 5) },
            null
        )
    }
}
