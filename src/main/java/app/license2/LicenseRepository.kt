package app.license2

import app.database.entity.LicenseActivationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * Licence activation, status and unlock of packed apps.
 * The @JvmName members keep the names the first commit's Java frames call them by; an
 * implementation repeats the same @JvmName on its override.
 */
interface LicenseRepository {
    fun observeState(): StateFlow<LicenseUiState>

    suspend fun readEnvelope(packageName: String): Result<LicenseActivationEntity?>

    suspend fun checkStatus(packageName: String): LicenseUiState

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("activateLcs")
    suspend fun syncLicense(packageName: String, activationCode: String): Result<Unit>

    suspend fun bindLicense(subjectPkg: String, ticket: String, sponsorChainId: String, addonPkg: String): ByteArray

    /** Registers a server-coupled package (its server share and hash) with the licence server. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("registerLicense")
    suspend fun registerServerLicense(
        packageId: String,
        serverShare: ByteArray,
        zlpkgHashHex: String,
        ownerUserKey: String,
        packageName: String,
        tamperLimit: Int,
        autoConsentKeyBase64: String?,
        warnings: List<String>,
        bioUnlockRequired: Boolean,
    ): Result<Unit>

    suspend fun unlockLicense(packageName: String): ByteArray

    /** The package's status as it stands now (the installed-app repository's prefetch). */
    suspend fun fetchStatus(packageName: String): LicenseUiState = checkStatus(packageName)

    /**
     * Opens the package's exec chain with the licence server again. The chain handshake
     * (app.license.LicenseHandshake) is not in this build, so no chain is opened and the package
     * stays not activated.
     */
    suspend fun reopenChain(packageName: String, snippetHash: String): Result<Unit> =
        Result.failure(LicenseException.NotActivatedException(packageName))

    /**
     * The key of a package for one prepared run: the server releases it against the exec step
     * (capability exchange for "unwrap", as [bindLicense]).
     */
    suspend fun unwrapPackageKey(packageName: String, ticket: String, runSessionId: String, keyHandle: String): ByteArray =
        bindLicense(packageName, ticket, runSessionId, keyHandle)

    /** The licence state the console gates on (the last checked package's state). */
    fun authGate(): Flow<LicenseUiState> = observeState()

    /** The share licence in force: a grace (preview) period and its expiry. */
    val effectivePolicy: Flow<ShareLicensePolicy>
        get() = observeState().map { ShareLicensePolicy(it.state == LicenseState.GRACE, it.exp) }

    /** Seconds of offline grace left after expiry; 0 outside a grace period. */
    val offlineGraceRemainingSec: Flow<Long>
        get() =
            observeState().map {
                if (it.state != LicenseState.GRACE) {
                    0L
                } else {
                    (it.exp + it.graceDays * 86_400L - System.currentTimeMillis() / 1000).coerceAtLeast(0L)
                }
            }
}

/** The share licence policy the console shows. */
data class ShareLicensePolicy(val previewActive: Boolean, val expiresAtEpochSec: Long)
