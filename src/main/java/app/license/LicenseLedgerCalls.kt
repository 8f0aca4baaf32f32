package app.license

import app.data.dao.AppRepository
import app.data.dao.ExplorerLicenseDao
import app.database.entity.InstalledAppEntity
import app.database.entity.LicenseActivationEntity
import kotlinx.coroutines.flow.Flow

// The names the licence executor and the installed-app repository use for the calls of the
// license_activations and installed_apps DAOs.

suspend fun ExplorerLicenseDao.findByPackageId(packageId: String): LicenseActivationEntity? =
    findLicenseActivation(packageId)

suspend fun ExplorerLicenseDao.getByPackageId(packageId: String): LicenseActivationEntity? =
    findLicenseActivation(packageId)

suspend fun ExplorerLicenseDao.savePendingExec(packageId: String, pendingExec: String) =
    updatePendingExecContext(packageId, pendingExec)

suspend fun ExplorerLicenseDao.clearPendingExec(packageId: String) = clearPendingContext(packageId)

suspend fun ExplorerLicenseDao.advanceStep(packageId: String, lastTranscript: String, stepCursor: Int) =
    updateTranscriptAndCursor(packageId, lastTranscript, stepCursor)

suspend fun ExplorerLicenseDao.setStepCursor(packageId: String, stepCursor: Int) =
    updateStepCursor(packageId, stepCursor)

/** Drops the local copy of the exec ledger (transcript and pending exec) once the vault holds it. */
suspend fun ExplorerLicenseDao.clearLocalCopy(packageId: String) = resetTaskState(packageId)

suspend fun ExplorerLicenseDao.updateChain(
    packageId: String,
    chainId: String?,
    lastTranscript: String?,
    entitlementGrantWire: String?,
    stepCursor: Int,
) = updateLicenseDetails(packageId, chainId, lastTranscript, entitlementGrantWire, stepCursor)

/** The stored pending exec context (JSON). */
val LicenseActivationEntity.pendingExec: String?
    get() = pendingExecContext

/** The package key wrapped under the device KEK. */
val LicenseActivationEntity.wrappedKey: ByteArray?
    get() = serverShareWrapped

fun AppRepository.observeAll(): Flow<List<InstalledAppEntity>> = observeSessions()

suspend fun AppRepository.getById(appId: String): InstalledAppEntity? = getSessionTitle(appId)

suspend fun AppRepository.upsert(entity: InstalledAppEntity) = insert(entity)

suspend fun AppRepository.upsertApp(entity: InstalledAppEntity) = insert(entity)

suspend fun AppRepository.deleteApp(id: String) = deleteById(id)

/** Drops the vault's copy of an app's package. */
fun app.vault.VaultOperations.remove(appId: String) = removeEntry(appId)
