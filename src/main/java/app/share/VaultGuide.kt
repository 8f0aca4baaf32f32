/*
 * Shows the vault hint once: the first call stores a shown flag in private preferences, publishes
 * the message through the state flow and records the event, and every later call returns at once.
 */
package app.share

import android.content.Context
import app.di.InjectedApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object VaultGuide {
    fun showVaultGuide(app: InjectedApplication) {
        val prefs = app.getSharedPreferences("zhiliu_vault_guide", Context.MODE_PRIVATE)
        if (prefs.getBoolean("shown", false)) return
        prefs.edit().putBoolean("shown", true).apply()
        logger.value = "安装智流保险柜模块以获得更高防护"
        GatedCallback.instance?.record("vault.guide", "shown=once")
    }

    val logger = MutableStateFlow<String?>(null)
    val scope = logger.asStateFlow()
}
