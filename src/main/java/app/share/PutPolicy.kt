/*
 * Writes a share policy for a key, stamped with this device's id, on the IO dispatcher. The
 * server's reply is converted by toSnapshot and returned as a Result, and failures are logged by
 * exception class only.
 */
package app.share

import app.ai.SharePolicyPutRequest

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 写入共享策略；key 为空时直接失败。载荷见 [SharePolicyPutRequest]。 */
suspend fun SharePolicyRemote.putPolicy(
    key: String,
    allowReshare: Boolean,
    allowDownload: Boolean,
): Result<LicenseSnapshot> = withContext(Dispatchers.IO) {
    runCatching {
        // Unlike fetchPolicy, a blank key is a failure rather than a null success, and no request
        // is sent.
        if (key.isBlank()) throw IllegalArgumentException("sharePolicyKey blank")
        val snapshot = toSnapshot(
            licenseApi.putSharePolicy(
                SharePolicyPutRequest(
                    sharePolicyKey = key,
                    allowBtShare = allowReshare,
                    allowLanShare = allowDownload,
                    publisherDeviceId = deviceIdentityProvider.deviceId(),
                ),
            ),
        )
        snapshot
    }.onFailure { Log.w("SharePolicyRemote", "putPolicy failed: ${it.javaClass.simpleName}") }
}
