/*
 * Suspends while collecting toolbar slots, handing each list to a MarketplaceFilterCollector bound
 * to this view model.
 */
package app.ui.screen

private suspend fun PluginMarketplaceViewModel.initPluginMarketplace() {
    toolbarSlots.slots.collect(
        MarketplaceFilterCollector(this),
    )
}
