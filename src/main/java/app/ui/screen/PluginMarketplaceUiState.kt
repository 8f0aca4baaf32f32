/*
 * Holds the immutable screen state for the plugin marketplace. It covers the official catalog and
 * its load status, and package-name sets for loadable, cached-APK and toolbar plugins. It also
 * records the single package being downloaded or uninstalled, the vault status, and message and
 * error texts.
 */
package app.ui.screen

import app.vault.VaultStatus
import com.garroro.app.data.plugin.OfficialPluginEntry

data class PluginMarketplaceUiState(
    val plugins: List<OfficialPluginEntry> = emptyList(),
    val catalogState: LoadState = LoadState.LOADING,
    val catalogError: String? = null,
    val loadablePackages: Set<String> = emptySet(),
    val cachedApkPackages: Set<String> = emptySet(),
    val hostProPluginCompatNote: String =
        "MLKit 等插件已就绪仍报「Required at least Pro 9.2.11」时，是宿主 getEngine 兼容问题，不是未下载插件。",
    val downloadingPackage: String? = null,
    val uninstallingPackage: String? = null,
    val uninstallMessage: String? = null,
    val toolbarPackages: Set<String> = emptySet(),
    val vaultState: VaultStatus = VaultStatus.Missing,
    val message: String? = null,
    val error: String? = null
)
