/*
 * Each call flips statsOffline in the device management state through an atomic update.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

private class ToggleFlagAction(
    private val viewModel: DeviceManagementViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.state.update { it.copy(statsOffline = !it.statsOffline) }
    }
}
