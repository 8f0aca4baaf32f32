/*
 * Collects each emitted list of toolbar slots and keeps the marketplace UI state's set of toolbar
 * package names matching it.
 */
package app.ui.screen

import com.garroro.app.service.toolbar.ToolbarPluginSlot
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class MarketplaceFilterCollector(
    private val viewModel: PluginMarketplaceViewModel,
) : FlowCollector<List<ToolbarPluginSlot>> {
    override suspend fun emit(value: List<ToolbarPluginSlot>) {
        viewModel.uiState.update {
            // Only slots whose kind is "market" and whose packageName is non-null count, and
            // duplicate names collapse into the set.
            it.copy(toolbarPackages = value.filter { slot -> slot.kind == "market" }.mapNotNull { slot -> slot.packageName }.toSet())
        }
    }
}
