/*
 * Checks a user-entered pair code and, if it is valid, asks the server for the app's metadata,
 * returning it as a Result.
 */
package pair

import kotlinx.coroutines.CoroutineScope

/** 按配对码查询应用元信息。 */
class PairCodeLookupCoroutine(
    private val repository: PairCodeRepository,
    private val code: String?,
) {
    suspend fun invoke(scope: CoroutineScope): Result<PairLookupResult> = runCatching {
        // A null code becomes empty and fails the length check; " 12345678 " passes after
        // trimming.
        val normalized = code.orEmpty().trim()
        // 配对码必须是 8 位 ASCII 数字
        if (normalized.length != 8 || !normalized.all { it in "0123456789" }) throw PairCodeException.InvalidPairCodeFormat()
        // Any exception thrown here or above becomes a failed Result through runCatching.
        val resp = repository.callAndMapErrors { repository.licenseApi.pairLookup(normalized) }
        PairLookupResult(
            appName = resp.appName,
            author = resp.author,
            expiresAtEpochSec = resp.expiresAt,
            sha256 = resp.sha256,
            sizeBytes = resp.sizeBytes,
        )
    }
}
