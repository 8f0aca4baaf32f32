/*
 * Uninstalls an official plugin through the repository and reports the result in uiState, where
 * uninstallingPackage marks the package in progress until either branch clears it. On success the
 * installed ids and the listing are refreshed. If the plugin remains installed as an app, the
 * system app-details page opens and the message asks the user to uninstall there. On failure the
 * exception message goes to error.
 */
package app.ui.screen

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.garroro.app.data.plugin.OfficialPluginEntry
import kotlinx.coroutines.flow.update
import reftable.StringFormatter

internal suspend fun PluginMarketplaceViewModel.UninstallPluginCoroutine(entry: OfficialPluginEntry) {
    val pkg = entry.packageName
    repository.let {
        uiState.update { s -> s.copy(uninstallingPackage = pkg, uninstallMessage = null) }
        val result = it.uninstallPlugin(entry)
        if (result.isSuccess) {
            val outcome = result.getOrThrow()
            updateInstalledIds()
            refresh()
            // 插件仍作为系统应用安装时，打开系统应用详情页
            if (outcome.stillInstalledAsApp) {
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:$pkg"),
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                // A failure to open settings is only logged, so the message below is still set.
                try {
                    it.context.startActivity(intent)
                } catch (e: Throwable) {
                    android.util.Log.e("PluginMarketplace", "openSystemAppDetails failed: " + e.message)
                }
            }
            uiState.update {
                it.copy(
                    uninstallingPackage = null,
                    uninstallMessage = if (outcome.stillInstalledAsApp)
                        StringFormatter.concat(
                            "已移除「",
                            entry.displayName,
                            "」缓存；该插件仍作为系统应用安装，请在系统页面卸载",
                        )
                    else
                        StringFormatter.concat("已卸载「", entry.displayName, "」"),
                )
            }
        } else {
            // A fixed text is used when the failure carries no message.
            val msg = result.exceptionOrNull()?.message ?: "卸载失败"
            uiState.update { it.copy(uninstallingPackage = null, error = msg) }
        }
    }
}
