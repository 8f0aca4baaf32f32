/*
 * Deletes an installed app by id, returning success or the first error as a Result. It removes the
 * vault package, wipes and erases the encrypted package file, and deletes the record last.
 */
package app.license

import com.garroro.app.service.scriptprocess.CacheWiper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAppContinuation2(
    private val repository: PackageInstallRepository,
    private val requestedAppId: String,
) {
    suspend fun execute(): Result<Unit> {
        return runCatching {
        // A missing record throws inside runCatching, so the Result fails before anything is
        // deleted.
        val entity = repository.appRecordStore.getSessionTitle(requestedAppId) ?: error("应用不存在")
        repository.vaultPackages.deletePackage(requestedAppId)
        val encryptedPackage = File(repository.getAppsDir(), entity.encryptedFileName)
        CacheWiper.wipeFile(encryptedPackage)
        withContext(Dispatchers.IO) {
            repository.packer.eraseIfExists(encryptedPackage)
        }
        // The record goes only after the file steps succeed, so any failure above leaves it in
        // place.
        repository.appRecordStore.deleteById(requestedAppId)
    }
    }
}
