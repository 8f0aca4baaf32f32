package com.garroro.app.data.explore

import android.util.Log

/**
 * 版本存在性判定段：判定失败时记录日志，结果以 [Result] 返回。
 */
internal object VersionCheckContinuation {
    suspend fun check(
        crawlController: ExplorerCrawler,
        request: ExplorerCrawler.CrawlRequest,
        versionCode: Long?,
        currentVersionFingerprint: String?,
        newScreensByHash: LinkedHashMap<String, ScreenCrawler.ObservedScreen>,
    ): Result<ExplorerVersionCheck.MigrationResult> =
        runCatching {
            // Only the part of the fingerprint before the first '@' is used, parsed as a Long. For
            // example, "123@x" gives 123, and a non-numeric prefix gives null. Failures come back
            // as a failed Result.
            crawlController.versionCheckService.runVersionCheck(
                request.appPackage,
                versionCode,
                currentVersionFingerprint
                    ?.substringBefore('@')?.toLongOrNull(),
                newScreensByHash.values.toList(),
                System.currentTimeMillis(),
            )
        }.onFailure { error ->
            Log.w("ExplorerCrawl", "版本存在性判定失败：${error.message}")
        }
}
