/*
 * Makes an official plugin ready for scripts. It marks the package as downloading, then either
 * takes the cached APK when the repository judges it valid or syncs the entry. A success refreshes
 * the installed ids and the list and shows a ready message; a failure shows the error. Both result
 * branches clear downloadingPackage.
 */
package app.ui.screen

import com.garroro.app.data.plugin.OfficialPluginEntry
import kotlinx.coroutines.flow.update

/**
 * 下载插件（已缓存则直接取用），准备给脚本 $plugins.load(packageId) 使用，无需系统安装。
 */
internal class DownloadPluginCoroutine(
    private val viewModel: PluginMarketplaceViewModel,
    private val plugin: OfficialPluginEntry,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val pkg = plugin.packageName
        viewModel.uiState.update { it.copy(downloadingPackage = pkg) }
        val result = if (viewModel.repository.isCachedApkValid(plugin)) {
            // 缓存有效：直接从插件区取用，不再下载。
            viewModel.repository.prepareCachedPlugin(plugin)
            // The cached file is wrapped in a success Result so that both branches share the same
            // onSuccess/onFailure handling below.
            Result.success(viewModel.repository.getCachedApkFile(plugin))
        } else {
            viewModel.repository.syncEntry(plugin)
        }
        result
            .onSuccess {
                viewModel.updateInstalledIds()
                viewModel.refresh()
                viewModel.uiState.update { ui ->
                    ui.copy(
                        downloadingPackage = null,
                        message = "「${plugin.displayName}」已就绪，可在脚本中使用 \$plugins.load('$pkg')（无需系统安装）",
                    )
                }
            }
            .onFailure { error ->
                viewModel.uiState.update { ui ->
                    ui.copy(downloadingPackage = null, error = error.message ?: "下载失败")
                }
            }
    }
}
