/*
 * Lists the vault states the installer publishes. ReadyToInstall carries the cached APK file and
 * Failed carries the download error text; the others carry no data.
 */
package app.vault

import java.io.File

sealed class VaultStatus {
    data object Missing : VaultStatus()
    data object Downloading : VaultStatus()
    data class ReadyToInstall(val apk: File) : VaultStatus()
    data object Installing : VaultStatus()
    data object Ready : VaultStatus()
    data object NeedsUpdate : VaultStatus()
    data object SignatureMismatch : VaultStatus()
    data object CatalogMissing : VaultStatus()
    data class Failed(val message: String) : VaultStatus()
}
