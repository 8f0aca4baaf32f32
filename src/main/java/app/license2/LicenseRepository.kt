package app.license2

import app.database.entity.LicenseActivationEntity
import kotlinx.coroutines.flow.StateFlow

/** Licence activation, status and unlock of packed apps. */
interface LicenseRepository {
    fun observeState(): StateFlow<LicenseUiState>

    suspend fun readEnvelope(packageName: String): Result<LicenseActivationEntity?>

    suspend fun checkStatus(packageName: String): LicenseUiState

    suspend fun syncLicense(packageName: String, activationCode: String): Result<Unit>

    suspend fun bindLicense(subjectPkg: String, ticket: String, sponsorChainId: String, addonPkg: String): ByteArray

    suspend fun registerLicense(
        packageName: String,
        apkBytes: ByteArray,
        licenseType: String,
        versionName: String,
        versionCode: String,
        graceDays: Int,
        channelTag: String,
        packDevs: List<String>,
        strictScoping: Boolean,
    ): Result<Unit>

    suspend fun unlockLicense(packageName: String): ByteArray
}
