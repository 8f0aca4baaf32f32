/*
 * Zero-argument callback on a DeviceManagementViewModel: mode 0 clears scrollToDeviceId and mode 1
 * cancels locate.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

class ScrollAndSearchAction private constructor(
    val mode: Int,
    val receiver: Any?
) : () -> Unit {

    constructor(receiver: Any?) : this(0, receiver)

    constructor(viewModel: DeviceManagementViewModel) : this(1, viewModel)

    override fun invoke() {
        // In both modes, a receiver that is not a DeviceManagementViewModel makes this cast throw.
        val viewModel = receiver as DeviceManagementViewModel
        if (mode == 0) {
            // consumeScrollToDevice
            viewModel.state.update { s -> s.copy(scrollToDeviceId = null) }
        } else {
            viewModel.cancelLocate()
        }
    }
}
