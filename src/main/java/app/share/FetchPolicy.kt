/*
 * Reads the share policy for a key on the IO dispatcher and returns it as a Result, where success
 * may carry null.
 */
package app.share

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/** 拉取当前共享策略；服务端无策略（404）不算失败，结果为 null。 */
suspend fun SharePolicyRemote.fetchPolicy(key: String): Result<LicenseSnapshot?> = withContext(Dispatchers.IO) {
    runCatching {
        // A blank key succeeds with null and sends no request.
        if (key.isBlank()) return@runCatching null
        try {
            toSnapshot(licenseApi.getSharePolicy(key))
        } catch (e: HttpException) {
            // A 404 becomes success with null; other HTTP codes rethrow and become failures.
            if (e.code() == 404) null else throw e
        }
    }.onFailure { e ->
        android.util.Log.e("SharePolicyRemote", "fetchPolicy keyLen=" + key.length + ": " + e.javaClass.simpleName)
    }
}
