/*
 * Holds the install outcome types: submitted, blocked pending unknown-sources permission, or
 * failed with a message.
 */
package app.vault

class PackageInstaller2 {
    sealed class InstallResult {
        data object Submitted : InstallResult()
        data object NeedUnknownSources : InstallResult()
        data class Failed(val message: String) : InstallResult()
    }
}
