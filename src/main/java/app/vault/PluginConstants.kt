package app.vault

object PluginConstants {
    /** Preferences of the vault component (the startup prompt's "later" flag). */
    const val VAULT_PREFS = "vault_component"
}
