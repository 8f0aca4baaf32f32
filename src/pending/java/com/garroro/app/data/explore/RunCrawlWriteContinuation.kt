package com.garroro.app.data.explore

/** 把本轮观测到的屏幕交给 [ExplorerCrawlController.assetWriter] 写入，并返回写入结果。 */
internal suspend fun ExplorerCrawlController.runCrawlWrite(
    runState: ExplorerCrawlController.CrawlRequest,
    results: LinkedHashMap<String, ScreenCrawler.ObservedScreen>,
    appPackage: String,
    taskTag: String,
) = assetWriter.recordControlNodes(
    seqId = runState.targetApp,
    screens = results.values.toList(),
    appPackage = appPackage,
    taskTag = taskTag,
    firstSeenMs = System.currentTimeMillis(),
)
