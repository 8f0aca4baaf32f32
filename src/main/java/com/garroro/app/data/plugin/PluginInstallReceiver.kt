/*
 * Takes the package name from the broadcast intent's data URI and passes it to the authorizer only
 * when the catalog check accepts it. Intents with no data part, or for packages outside the
 * catalog, are ignored.
 */
package com.garroro.app.data.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

internal class PluginInstallReceiver(
    private val onOfficialInstalled: PluginMarketplaceRepository.UpstreamAuthorizer,
    private val isInCatalog: (String) -> Boolean,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pkg = intent.data?.schemeSpecificPart ?: return
        if (!isInCatalog(pkg)) {
            Log.d("PluginInstallMonitor", "Skip authorization for $pkg (not in loaded catalog)")
            return
        }
        Log.i("PluginInstallMonitor", "Official plugin package installed: $pkg")
        onOfficialInstalled(pkg)
    }
}
