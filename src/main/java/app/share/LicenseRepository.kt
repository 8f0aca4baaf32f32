/*
 * Wraps the remote share-policy API in suspend calls that run on the IO dispatcher and turn any
 * thrown exception into a failed Result instead of letting it reach the caller. The fetch call
 * maps the remote response into the local Snapshot. The save call sends only the two share flags.
 * The clear call asks the server to uninstall. Each call takes the device id directly from the
 * caller.
 */
package app.share

import app.ai.SharePolicyRemoteResponse
import app.llm.DeviceIdentityProvider
import com.garroro.app.data.remote.LicenseApiService
import com.garroro.app.data.explore.ExploreChannelStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LicenseRepository(
    val licenseApi: LicenseApiService,
    val deviceIdentityProvider: DeviceIdentityProvider,
    internal val channels: ExploreChannelStore,
) {
    /**
     * Holds the remote policy field for field. uninstallAt and updatedAt are copied through as
     * plain Longs with no conversion.
     */
    data class Snapshot(
        val sharePolicyKey: String,
        val allowBtShare: Boolean,
        val allowLanShare: Boolean,
        val uninstallAt: Long,
        val updatedAt: Long
    )

    /**
     * Maps each field by name, so a new remote field reaches callers only if it is added both here
     * and to Snapshot.
     */
    private fun SharePolicyRemoteResponse.toSnapshot(): Snapshot = Snapshot(
        sharePolicyKey = sharePolicyKey,
        allowBtShare = allowBtShare,
        allowLanShare = allowLanShare,
        uninstallAt = uninstallAt,
        updatedAt = updatedAt,
    )

    @JvmName("fetchLicenseSnapshot")
    suspend fun fetchLicenseSnapshot(deviceId: String): Result<Snapshot> = withContext(Dispatchers.IO) {
        runCatching {
            val response = licenseApi.getSharePolicy(deviceId)
            response.toSnapshot()
        }
    }

    @JvmName("saveSharePolicy")
    suspend fun saveSharePolicy(
        deviceId: String,
        allowBtShare: Boolean,
        allowLanShare: Boolean
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // Only whether the request succeeded or failed is reported. Any value the call returns
            // is dropped, because the result type is Result<Unit>.
            licenseApi.putPolicy(
                deviceId = deviceId,
                body = SharePolicyRemoteUpdateRequest(
                    allowBtShare = allowBtShare,
                    allowLanShare = allowLanShare
                )
            )
        }
    }

    @JvmName("clearSharePolicy")
    suspend fun clearSharePolicy(deviceId: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // As with save, a server rejection shows up only as a failed Result carrying the
            // thrown exception.
            licenseApi.requestUninstall(deviceId)
        }
    }
}
