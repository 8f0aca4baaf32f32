/*
 * Redeems a pair code using the same eight-digit check as lookup. It then fetches download details
 * from the server, downloads the package and installs it with RECEIVED rights, all on the IO
 * dispatcher.
 */
package pair

import com.garroro.app.domain.model.AppRights
import com.garroro.app.domain.model.InstalledApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PairCodeRedeemCoroutine(
    private val repository: PairCodeRepository,
    private val code: String?,
) {
    /**
     * runCatching sits inside withContext, so an install failure rethrown by getOrThrow also
     * returns as a failed Result.
     */
    suspend fun invoke(scope: CoroutineScope): Result<InstalledApp> = withContext(Dispatchers.IO) { runCatching {
        val normalized = code.orEmpty().trim()
        if (normalized.length != 8 || !normalized.all { it in "0123456789" }) throw PairCodeException.InvalidPairCodeFormat()

        // 获取下载信息后拉取包字节
        val resp = repository.callAndMapErrors { repository.licenseApi.pairRedeem(normalized) }
        // Passes the expected hash and size from the redeem response along with the URL.
        val packageBytes = repository.downloadPackage(resp.downloadUrl, resp.sha256, resp.sizeBytes)
        // 以 RECEIVED 权限安装
        repository.installedApps.install(packageBytes, AppRights.RECEIVED, resp.author, null).getOrThrow()
    } }
}
