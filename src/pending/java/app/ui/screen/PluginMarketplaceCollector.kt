/*
 * Suspends while collecting plugin repository changes, and for each change updates the installed
 * IDs, then refreshes the marketplace.
 */
package app.ui.screen

/**
 * 监听插件仓库变更，刷新已安装 ID 与市场列表
 */
class PluginMarketplaceCollector(
    private val pluginRepository: PluginRepository,
    private val viewModel: PluginMarketplaceViewModel
) {
    suspend fun start() {
        pluginRepository.changes.collect { _ ->
            viewModel.updateInstalledIds()
            viewModel.refresh()
        }
    }
}
