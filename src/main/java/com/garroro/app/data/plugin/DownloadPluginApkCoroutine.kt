/*
 * Downloads a catalog entry's APK through the repository's HTTP client into the repository's cache
 * file, then runs the repository's SHA-256 and package-name checks on that file. One hardcoded
 * package and entries without a direct URL are refused before any request. Every failure,
 * including thrown exceptions, comes back as a Result.failure holding an IOException. On success
 * the repository's revision counter is incremented.
 */
package com.garroro.app.data.plugin

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.flow.update
import android.util.Log
import okhttp3.Request

/** Downloads the marketplace APK for [entry] from its direct download URL. */
internal class DownloadPluginApkCoroutine(
    private val entry: OfficialPluginEntry,
    private val repository: PluginMarketplaceRepository,
) {
    /**
     * OkHttp's execute() blocks the calling thread, so this must not run on the main thread.
     */
    operator fun invoke(): Result<File> {
        val packageName = entry.packageName
        val displayName = entry.displayName
        if (packageName == "com.garroro.vault") {
            return Result.failure(
                IOException("「$displayName」是系统组件，请使用「安装保险柜」经系统安装器安装"),
            )
        }
        val downloadUrl = entry.directApkUrl
        if (downloadUrl == null) {
            return Result.failure(
                IOException("「$displayName」暂无可直链下载的 APK，请等待服务器目录更新后重试。"),
            )
        }
        return try {
            val request = Request.Builder().url(downloadUrl).get().build()
            // use closes the response on every exit, including the early returns inside the block.
            repository.httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    return Result.failure(IOException("HTTP ${response.code}"))
                }
                val body = response.body ?: return Result.failure(IOException("Empty body"))
                val target = repository.getCachedApkFile(entry)
                // The whole body is written to the cache file before either check reads it.
                FileOutputStream(target).use { out -> body.byteStream().copyTo(out) }
                repository.verifySha256(entry, target)
                repository.verifyPackageName(entry, target)
                // Entries marked systemInstall skip the cached-plugin preparation step.
                if (!entry.systemInstall) {
                    repository.prepareCachedPlugin(entry)
                }
                repository.revisionState.update { it + 1 }
                Result.success(target)
            }
        } catch (e: Exception) {
            Log.w("PluginMarketplace", "download $packageName: ${e.message}")
            // Non-IO exceptions are wrapped with their message, or a fixed fallback when null, and
            // kept as the cause.
            Result.failure(if (e is IOException) e else IOException(e.message ?: "下载失败", e))
        }
    }
}
