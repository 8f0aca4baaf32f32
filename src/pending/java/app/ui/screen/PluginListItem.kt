/*
 * Composes one plugin-marketplace row for the entry at a given list index, choosing one of three
 * card kinds. The when branches are tested in order: the exact vault package name first, then the
 * systemInstall flag, then every other entry. A vault entry therefore gets the vault card even if
 * systemInstall is set. Each branch derives its flags by comparing the entry's package name
 * against fields of uiState.value. It also builds click actions that capture the view model, the
 * entry or the selection holder, each remembered per its keys.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import apkload.LoadTrustedApkAction
import apkremoval.RemoveInstalledApkAction
import com.garroro.app.data.plugin.OfficialPluginEntry
import systemplugins.SystemPluginAction
import vault.VaultAction

class PluginListItem(
    private val entries: List<OfficialPluginEntry>,
    private val viewModel: PluginMarketplaceViewModel,
    private val uiState: MutableState<PluginMarketplaceUiState>,
    private val selection: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within entries, or the list lookup throws.
        val entry = entries[index]
        val packageName = entry.packageName
        when {
            packageName == "com.garroro.vault" -> {
                val state = uiState.value.vaultState
                // downloadingPackage holds a single package, so isDownloading is true for at most
                // the one row whose name equals it.
                val isDownloading = uiState.value.downloadingPackage == packageName
                val dispatcher = remember(viewModel) { VaultAction(viewModel, 4) }
                VaultPluginCard(
                    entry = entry,
                    state = state,
                    isDownloading = isDownloading,
                    dispatcher = dispatcher,
                )
            }

            entry.systemInstall -> {
                // Toolbar membership here comes from viewModel.toolbarSlots, while the last branch
                // uses uiState.toolbarPackages.
                val isToolbarMember = viewModel.toolbarSlots.contains(packageName)
                val isDownloading = uiState.value.downloadingPackage == packageName
                // Keying on entry rebuilds the action when the row is given a different entry
                // object.
                val dispatcher = remember(viewModel, entry) { SystemPluginAction(viewModel, entry, 1) }
                SystemPluginCard(
                    entry = entry,
                    isToolbarMember = isToolbarMember,
                    isDownloading = isDownloading,
                    dispatcher = dispatcher,
                )
            }

            else -> {
                // Each flag reads uiState.value, so a new state object recomposes the row with
                // fresh flags.
                val isInstalled = uiState.value.loadablePackages.contains(packageName)
                val isCached = uiState.value.cachedApkPackages.contains(packageName)
                val isDownloading = uiState.value.downloadingPackage == packageName
                val isUninstalling = uiState.value.uninstallingPackage == packageName
                val isToolbarMember = uiState.value.toolbarPackages.contains(packageName)
                val loadAction = remember(viewModel, entry) { LoadTrustedApkAction(viewModel, entry, 2) }
                // This action captures the selection holder rather than the view model and is
                // rebuilt only when entry changes.
                val removeTrustedAction = remember(entry) { RemoveTrustedApkAction(entry, selection) }
                val removeInstalledAction = remember(viewModel, entry) { RemoveInstalledApkAction(viewModel, entry, 3) }
                val toolbarAction = remember(viewModel, entry) { ToolbarFieldAction(viewModel, entry) }
                // The first six arguments are named in parameter order, so the four actions that
                // follow bind positionally to the next four parameters.
                PluginCard(
                    entry = entry,
                    isInstalled = isInstalled,
                    isCached = isCached,
                    isDownloading = isDownloading,
                    isUninstalling = isUninstalling,
                    isToolbarMember = isToolbarMember,
                    loadAction,
                    removeTrustedAction,
                    removeInstalledAction,
                    toolbarAction,
                )
            }
        }
    }
}
