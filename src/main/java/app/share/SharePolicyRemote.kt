package app.share

import app.ai.SharePolicyRemoteResponse
import app.llm.DeviceIdentityProvider
import com.garroro.app.data.remote.LicenseApiService

/** The share policy kept on the maker's backend for a packed app (fetch, put, sync-uninstall). */
class SharePolicyRemote(
    val licenseApi: LicenseApiService,
    val deviceIdentityProvider: DeviceIdentityProvider,
) {
    fun toSnapshot(response: SharePolicyRemoteResponse): LicenseSnapshot =
        LicenseSnapshot(
            sharePolicyKey = response.sharePolicyKey,
            allowBtShare = response.allowBtShare,
            allowLanShare = response.allowLanShare,
            uninstallAt = response.uninstallAt,
            updatedAt = response.updatedAt,
        )

    /** Registers a sync-uninstall of the app under this share key in the cloud. */
    suspend fun registerUninstall(key: String): Result<LicenseSnapshot> = requestUninstall(key)
}

/** The console's name for the remote share policy. */
typealias ShareLicenseRepository = SharePolicyRemote
