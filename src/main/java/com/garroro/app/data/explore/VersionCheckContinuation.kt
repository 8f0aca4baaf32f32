package com.garroro.app.data.explore

import android.util.Log

/**
 * 版本存在性判定段：判定失败时记录日志，结果以 [Result] 返回。
 */
internal object VersionCheckContinuation {
    suspend fun check(
        crawlController: ExplorerCrawlController,
        request: ExplorerCrawlController.CrawlRequest,
        versionCode: Long?,
        currentVersionFingerprint: String?,
        newScreensByHash: LinkedHashMap<String, ScreenCrawler.ObservedScreen>,
    ): Result<ExplorerVersionCheckService.Result> =
        runCatching {
            // Only the part of the fingerprint after the last '@' (versionName@versionCode) is used,
            // parsed as a Long. For example, "1.2@123" gives 123, and a non-numeric code gives null.
            // Failures come back as a failed Result.
            crawlController.versionCheckService.runVersionCheck(
                request.packageName,
                versionCode,
                currentVersionFingerprint
                    ?.substringAfterLast('@')?.toLongOrNull(),
                newScreensByHash.values.toList(),
                System.currentTimeMillis(),
            )
        }.onFailure { error ->
            Log.w("ExplorerCrawl", "版本存在性判定失败：${error.message}")
        }
}
