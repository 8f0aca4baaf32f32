/*
 * Runs unlockOnlineBody on the repository with every argument passed as null.
 */
package app.license

class UnlockOnlineBodyContinuation(
    private val repository: LicenseRepo,
) {
    suspend fun execute() =
        repository.unlockOnlineBody(null, null, null, null)
}
