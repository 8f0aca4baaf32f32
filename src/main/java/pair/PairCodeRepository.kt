/*
 * Talks to a license API's pair-code endpoints to publish, look up, claim and refresh share codes
 * for app packages, and downloads and verifies package bytes. The suspend methods uploadPair,
 * lookupPair, claimPair and refreshStats switch to the IO dispatcher and wrap their work in
 * runCatching, so errors come back as a failed Result. Each remote call goes through
 * callAndMapErrors, which turns HTTP and I/O errors into PairCodeException. uploadPair writes a
 * PairCodeCacheEntry to localStore, and refreshStats reads one back and rewrites it, so
 * refreshStats fails unless localStore already holds an entry for its argument. publish, lookup
 * and redeemPairCode hand their work to separate coroutine classes.
 */
package pair

import android.util.Log
import app.di.InjectedApplication
import app.json.JsonParser
import app.license2.InstalledAppRepository
import app.llm.AccountSessionStore
import app.llm.DeviceIdentityProvider
import com.garroro.app.data.remote.LicenseApiService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.regex.Pattern
import com.garroro.app.domain.model.InstalledApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.HttpException

class PairCodeRepository(
    private val context: InjectedApplication,
    val licenseApi: LicenseApiService,
    private val okHttpClient: OkHttpClient,
    private val installedAppRepository: InstalledAppRepository,
    val localStore: PairCodeStore,
    private val deviceIdentityProvider: DeviceIdentityProvider,
) {
    val gate = JsonParser()

    val deviceIdentity: DeviceIdentityProvider
        get() = deviceIdentityProvider

    val installedApps: InstalledAppRepository
        get() = installedAppRepository

    fun getGuestName(): String = guestDisplayName()

    /** The id packed apps name as their author device. */
    fun currentDeviceId(): String = deviceIdentityProvider.deviceTag

    /** Publishes a package under a new 8-digit code (24 h), cached locally under appId. */
    @JvmName("publish")
    suspend fun publish(
        packageBytes: ByteArray,
        appDisplayName: String,
        appId: String,
        packageDisplayId: String,
    ): Result<PairPublishResult> =
        coroutineScope { PairCodePublishCoroutine(this@PairCodeRepository, packageBytes, appDisplayName, appId, packageDisplayId).invoke(this) }

    /** The metadata the server keeps for a code; nothing is downloaded. */
    @JvmName("lookup")
    suspend fun lookup(code: String?): Result<PairLookupResult> =
        coroutineScope { PairCodeLookupCoroutine(this@PairCodeRepository, code).invoke(this) }

    /** Redeems a code: downloads and verifies the package, then installs it as a received app. */
    @JvmName("redeemAndInstall")
    suspend fun redeemPairCode(code: String?): Result<InstalledApp> =
        coroutineScope { PairCodeRedeemCoroutine(this@PairCodeRepository, code).invoke(this) }

    /**
     * Prefers the guest nickname saved for the current session's account, trimmed and cut to 64
     * characters. Otherwise it builds a fixed prefix plus the last six characters of the account
     * id; for example, "acct-1234567" gives suffix "234567". An id shorter than six characters is
     * used whole.
     */
    private fun guestDisplayName(): String {
        val accountId = AccountSessionStore.loadSession(context)?.accountId.orEmpty()
        var saved = ""
        if (accountId.isNotEmpty()) {
            // The nickname is looked up only when a session with a non-empty account id exists.
            saved = AccountSessionStore.loadGuestNickname(context, accountId)?.trim().orEmpty()
        }
        if (saved.isNotEmpty()) {
            return saved.take(64)
        }
        val suffix = accountId.takeLast(6)
        // With no session, the suffix comes from the last six characters of the device tag
        // instead.
        return "游客-${suffix.ifEmpty { deviceIdentityProvider.deviceTag.takeLast(6) }}"
    }

    /**
     * Rejects oversize packages, hashes the bytes, publishes them, and then caches the returned
     * code under clientId rather than under sourceAppId.
     */
    suspend fun uploadPair(
        sourceAppId: String,
        appName: String,
        packageBytes: ByteArray,
        clientId: String,
    ): Result<PairPublishResult> = withContext(Dispatchers.IO) {
        runCatching {
            // 8 MiB upper bound for a package
            if (packageBytes.size > 8388608L) {
                throw PairCodeException.AppPackageTooLarge()
            }
            // Produces 64 lowercase hex characters, two per byte, which are sent alongside the
            // bytes.
            val sha256 = MessageDigest.getInstance("SHA-256").digest(packageBytes)
                .joinToString("") { b -> "%02x".format(b) }
            val id = sourceAppId.trim()
            callAndMapErrors {
                licenseApi.pairPublish(sha256, packageBytes)
            }.let { resp ->
                val entry = PairCodeCacheEntry(
                    appId = clientId,
                    code = resp.code,
                    expiresAtEpochSec = resp.expiresAt,
                    author = guestDisplayName(),
                    appName = appName.ifBlank { installedAppRepository.getInstalledApp(id)?.name.orEmpty() }.ifBlank { id },
                )
                // The cache is written only after the server call returns, so a failed publish
                // leaves localStore unchanged.
                localStore.savePairCode(entry)
                PairPublishResult(code = resp.code, expiresAtEpochSec = resp.expiresAt)
            }
        }
    }

    /**
     * Not a suspend function: execute() blocks the calling thread. The expected size must be
     * between 1 byte and 8 MiB, or nothing is requested.
     */
    fun downloadPackage(
        url: String,
        expectedSha256: String,
        expectedSize: Long,
    ): ByteArray {
        // 8 MiB upper bound for a package
        if (expectedSize <= 0 || expectedSize > 8388608L) {
            throw PairCodeException.AppPackageTooLarge()
        }
        val request = Request.Builder().url(url).get().build()
        return okHttpClient.newCall(request).execute().use { response: Response ->
            if (!response.isSuccessful) {
                throw PairCodeException.ServerPairCodeFailure("下载失败 HTTP ${response.code}")
            }
            val body = response.body ?: throw PairCodeException.ServerPairCodeFailure("下载为空")
            // Using nanoTime in the name keeps concurrent downloads in cacheDir from sharing a
            // file.
            val tmp = File(context.cacheDir, "pair_dl_${System.nanoTime()}.zlpkg")
            try {
                FileOutputStream(tmp).use { output -> body.byteStream().copyTo(output) }
            } catch (e: Throwable) {
                // Removes a partial file when copying fails. On success, the verifier deletes the
                // file instead.
                tmp.delete()
                throw e
            }
            // A length mismatch is only logged here. The verifier's hash comparison is what
            // rejects the altered bytes.
            if (tmp.length() != expectedSize.toLong() && expectedSize.toLong() > 0L) {
                Log.w("AppPairCode", "pairDl size mismatch expected=$expectedSize actual=${tmp.length()}")
            }
            PairFileVerifier.readVerifiedFile(tmp, expectedSha256, expectedSize)
        }
    }

    suspend fun lookupPair(code: String): Result<PairLookupResult> = withContext(Dispatchers.IO) {
        runCatching {
            val trimmed = code.trim()
            // The code must be exactly 8 ASCII digits after trimming, so " 12345678 " passes and
            // "1234 5678" fails, in both cases before any network call.
            if (trimmed.length != 8 || !trimmed.all { c -> c in '0'..'9' }) {
                throw PairCodeException.InvalidPairCodeFormat()
            }
            val resp = callAndMapErrors { licenseApi.pairLookup(trimmed) }
            PairLookupResult(
                appName = resp.appName,
                author = resp.author,
                expiresAtEpochSec = resp.expiresAt,
                sizeBytes = resp.sizeBytes,
                sha256 = resp.sha256,
            )
        }
    }

    suspend fun claimPair(code: String): Result<PairClaimResult> = withContext(Dispatchers.IO) {
        runCatching {
            val trimmed = code.trim()
            if (trimmed.length != 8 || !trimmed.all { c -> c in '0'..'9' }) {
                throw PairCodeException.InvalidPairCodeFormat()
            }
            // The claim is tied to this install through the installed app repository's clientId.
            val resp = callAndMapErrors { licenseApi.pairClaim(trimmed, installedAppRepository.clientId) }
            PairClaimResult(
                appId = resp.appId,
                packageName = resp.packageName,
                author = resp.author,
                downloadCount = resp.downloadCount,
            )
        }
    }

    @JvmName("refreshStats")
    suspend fun refreshStats(code: String): Result<PairCodeCacheEntry> = withContext(Dispatchers.IO) {
        runCatching {
            // A missing cache entry raises IllegalStateException, not a PairCodeException. The
            // format check applies to the cached code, not to the argument.
            val cached = localStore.loadPairCode(code) ?: error("无本机配对码缓存")
            val trimmed = cached.code.trim()
            if (trimmed.length != 8 || !trimmed.all { c -> c in '0'..'9' }) {
                throw PairCodeException.InvalidPairCodeFormat()
            }
            val resp = callAndMapErrors { licenseApi.pairStats(trimmed) }
            // Expiry and download count always take the server's values, while a blank server name
            // or author keeps the cached one.
            val updated = cached.copy(
                expiresAtEpochSec = resp.expiresAt,
                downloadCount = resp.downloadCount,
                appName = resp.appName.ifBlank { cached.appName },
                author = resp.author.ifBlank { cached.author },
            )
            localStore.savePairCode(updated)
            updated
        }
    }

    /**
     * Only HttpException and IOException are translated; any other exception propagates unchanged.
     */
    suspend fun <T> callAndMapErrors(block: suspend () -> T): T {
        try {
            return block()
        } catch (e: HttpException) {
            // Takes the first "error":"value" string from the error body; any failure to read it
            // yields null.
            val errorKey = runCatching {
                val body = e.response()?.errorBody()?.string()
                if (body != null) {
                    val rx = Pattern.compile(
                        "\"error\"\\s*:\\s*\"([^\"]+)\"",
                    )
                    val m = rx.matcher(body)
                    if (m.find()) m.group(1) else null
                } else null
            }.getOrNull()
            // Order matters: a "notFound" key wins over status 404, so a bare 404 means the
            // service is not ready. Status 429 wins over a later key, so 429 with
            // "payloadTooLarge" becomes RateLimited.
            when {
                errorKey == "notFound" ->
                    throw PairCodeException.PairCodeNotFound("配对码不存在")
                e.code() == 404 ->
                    throw PairCodeException.ServerPairCodeFailure("项目配对码服务未就绪，请稍后重试")
                e.code() == 410 || errorKey == "expired" ->
                    throw PairCodeException.PairCodeExpired("配对码已过期")
                e.code() == 429 || errorKey == "rateLimited" ->
                    throw PairCodeException.RateLimited("请求过于频繁，请稍后重试")
                errorKey == "payloadTooLarge" ->
                    throw PairCodeException.AppPackageTooLarge()
                errorKey == "sha256Mismatch" || errorKey == "badSha256" ->
                    throw PairCodeException.DownloadVerificationFailed()
                errorKey == "badCode" ->
                    throw PairCodeException.InvalidPairCodeFormat()
                else -> {
                    // An unmatched error reports its key, or "HTTP <status>" when no key was
                    // found.
                    val msg = errorKey ?: "HTTP ${e.code()}"
                    throw PairCodeException.ServerPairCodeFailure(msg)
                }
            }
        } catch (e: IOException) {
            throw PairCodeException.ServerPairCodeFailure(e.message ?: "网络错误")
        }
    }

    companion object {
        /** The static form the mapHttp frame re-enters: [callAndMapErrors] on [repository]. */
        @JvmStatic
        suspend fun <T> mapHttp(repository: PairCodeRepository, block: suspend () -> T): T =
            repository.callAndMapErrors(block)
    }
}
