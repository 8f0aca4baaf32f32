/*
 * Copies each catalog value from the plugin repository into toolbarSlots in the marketplace UI
 * state. run suspends while catalogFlow keeps emitting, and each emission replaces the previous
 * slots.
 */
package app.ui.screen

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PluginMarketplaceCollector2(
    private val viewModel: PluginMarketplaceViewModel,
) {
    suspend fun run() {
        viewModel.pluginRepository.catalogFlow.collect(PluginMarketplaceEmitter(viewModel))
    }

    private class PluginMarketplaceEmitter(
        private val viewModel: PluginMarketplaceViewModel,
    ) : FlowCollector<StorageState> {
        override suspend fun emit(value: StorageState) {
            viewModel.uiState.update { state ->
                state.copy(toolbarSlots = value)
            }
        }
    }
}
