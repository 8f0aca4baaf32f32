/*
 * Asks the server, on the IO dispatcher, to uninstall what a share policy key covers, sending this
 * device's id. The converted reply comes back as a Result.
 */
package app.share

import android.util.Log
import app.ai.SharePolicyUninstallRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 请求远端同步卸载该共享策略对应的应用；key 为空时直接失败。 */
suspend fun SharePolicyRemote.requestUninstall(
    key: String,
): Result<LicenseSnapshot> = withContext(Dispatchers.IO) {
    runCatching {
        // A blank key fails before any network call, and the exception reaches both the Result and
        // the log.
        if (key.isBlank()) throw IllegalArgumentException("sharePolicyKey blank")
        val snapshot = toSnapshot(
            licenseApi.requestSharePolicyUninstall(
                SharePolicyUninstallRequest(
                    sharePolicyKey = key,
                    publisherDeviceId = deviceIdentityProvider.deviceId(),
                ),
            ),
        )
        snapshot
    }.onFailure { Log.w("SharePolicyRemote", "requestUninstall failed: ${it.javaClass.simpleName}") }
}
