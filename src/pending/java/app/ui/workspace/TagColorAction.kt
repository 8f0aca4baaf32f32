/*
 * Keeps untyped target and payload fields whose contents depend on which constructor built the
 * instance: either a click handler and label text, or a view model and a tag list state. The
 * composable invoke casts them back to draw a labelled text button. The two-argument invoke
 * recolours every entry whose id equals tagId, in the local tag list when flag is true, or
 * otherwise in the view model's device list, followed by a refresh and a message. Each invoke's
 * casts assume the field layout set by the matching constructor.
 */
package app.ui.workspace

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.DeviceTag
import kotlinx.coroutines.flow.update

internal class TagColorAction private constructor(
    private val target: Any,
    private val payload: Any,
    private val flag: Boolean,
) : Function2<String, Color, Unit> {
    /**
     * The click handler goes into target and the text goes into payload.
     */
    constructor(text: String, flag: Boolean, onClick: () -> Unit) : this(onClick, text, flag)

    /**
     * The view model goes into target and the tag list state goes into payload.
     */
    constructor(
        flag: Boolean,
        viewModel: DeviceManagementViewModel,
        deviceTags: MutableState<List<DeviceTag>>,
    ) : this(viewModel, deviceTags, flag)

    // Labelled button, for instances built from a text and a click handler
    @Composable
    operator fun invoke() {
        @Suppress("UNCHECKED_CAST")
        TextButton(onClick = target as () -> Unit) {
            SelectableTextLabel(payload as String, flag)(this)
        }
    }

    override fun invoke(tagId: String, color: Color) {
        if (flag) {
            @Suppress("UNCHECKED_CAST")
            val deviceTags = payload as MutableState<List<DeviceTag>>
            // map builds a new list, so assigning it to value replaces the state and Compose sees
            // the change. Tags whose id does not match are kept as they are.
            deviceTags.value = deviceTags.value.map {
                if (it.id == tagId) {
                    it.copy(color = color)
                } else {
                    it
                }
            }
        } else {
            val viewModel = target as DeviceManagementViewModel
            // update applies the transform to the current value and retries if the flow changed
            // meanwhile. Each device whose id equals tagId is copied with the new colour.
            viewModel.state.update { current ->
                current.copy(
                    devices = current.devices.map {
                        if (it.id == tagId) {
                            it.copy(color = color)
                        } else {
                            it
                        }
                    },
                )
            }
            // The refresh and the message come only after the device list has been replaced.
            viewModel.refreshState()
            viewModel.showMessage("颜色已更新")
        }
    }
}
