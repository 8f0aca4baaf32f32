package app.data.dao

import app.database.entity.LicenseActivationEntity

/**
 * License-activation storage keyed by packageId. Each method is a suspending call; the
 * implementation passes its task to CoroutinesRoom.
 */
interface ExplorerLicenseDao {
    suspend fun saveOpenSessionKey(packageId: String, key: ByteArray)

    /**
     * updatedAt is written as supplied, so the caller chooses the timestamp.
     */
    suspend fun saveServerShare(packageId: String, serverShare: ByteArray, updatedAt: Long)

    suspend fun updateStepCursor(packageId: String, stepCursor: Int)

    suspend fun findLicenseActivation(packageId: String): LicenseActivationEntity?

    suspend fun clearPendingContext(packageId: String)

    suspend fun updateTranscriptAndCursor(packageId: String, transcript: String, stepCursor: Int)

    suspend fun resetTaskState(packageId: String)

    suspend fun updatePendingExecContext(packageId: String, execContext: String)

    suspend fun insertEntity(entity: LicenseActivationEntity)

    suspend fun updateLicenseDetails(packageId: String, chainId: String?, lastTranscript: String?, entitlementGrantWire: String?, stepCursor: Int)
}
