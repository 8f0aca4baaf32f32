/*
 * Publishes an app package to get a pair code. It caps the package size, hashes the bytes, and
 * sends JSON metadata plus the bytes as a multipart request. It then checks the returned code and
 * caches it in SharedPreferences. Every failure, including these checks, ends as a failed Result.
 */
package pair

import android.content.Context
import app.ai.PairPublishMetaWire
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.security.MessageDigest

class PairCodePublishCoroutine(
    private val repository: PairCodeRepository,
    private val packageBytes: ByteArray,
    private val appDisplayName: String,
    private val appId: String,
    private val packageDisplayId: String,
) {
    suspend fun invoke(scope: CoroutineScope): Result<PairPublishResult> = runCatching {
        // 应用包上限 8 MiB
        if (packageBytes.size > 8_388_608) {
            // Exactly 8_388_608 bytes is still accepted.
            throw PairCodeException.AppPackageTooLarge()
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(packageBytes)
        // Each of the 32 digest bytes becomes two lowercase hex digits, giving 64 characters.
        val sha256 = digest.joinToString("") { "%02x".format(it) }
        // The name sent to the server is cut to 128 characters, but the cache below stores the
        // full name.
        val meta = PairPublishMetaWire(
            author = repository.getGuestName(),
            appName = appDisplayName.take(128),
            appId = appId,
            packageId = packageDisplayId,
            publisherDeviceId = repository.deviceIdentity.publisherDeviceId(),
            sha256 = sha256,
        )
        val metaJson = repository.gate.toJson(meta).toRequestBody("application/json; charset=utf-8".toMediaType())
        val pkgBody = packageBytes.toRequestBody("application/octet-stream".toMediaType())
        // Example: appId "demo" gives the file name demo.zlpkg.
        val pkgPart = MultipartBody.Part.createFormData("package", "${appId}.zlpkg", pkgBody)
        val resp = repository.callAndMapErrors { repository.licenseApi.pairPublish(metaJson, pkgPart) }
        val code = resp.code.orEmpty().trim()
        // A missing code becomes empty and fails here, so nothing is cached.
        if (code.length != 8 || !code.all { it in "0123456789" }) {
            throw PairCodeException.ServerPairCodeFailure("服务器返回无效配对码")
        }
        // 将配对码缓存到本地
        run {
            val raw = JSONObject()
                .put("code", code)
                .put("expiresAt", resp.expiresAt)
                .put("author", meta.author)
                .put("appName", appDisplayName)
                .put("downloadCount", 0L)
            // Uses the same file, key and fields as PairCodeStore.savePairCode, so loadPairCode
            // can read this entry. It replaces any earlier entry for this appId.
            repository.localStore.context.getSharedPreferences("zhiliu_pair_codes", Context.MODE_PRIVATE)
                .edit()
                .putString("pair_$appId", raw.toString())
                .apply()
        }
        PairPublishResult(code = code, expiresAtEpochSec = resp.expiresAt)
    }
}
