package com.garroro.app.data.explore

import kotlinx.coroutines.CoroutineScope

class CrawlSeedsSuspendLambda(
    private val controller: ExplorerCrawlController,
    private val seed: ExplorerCrawlController.CrawlRequest,
) {
    // Reads the stored templates for the seed; any failure is logged and yields an empty list.
    suspend operator fun invoke(scope: CoroutineScope): List<*> {
        val result = runCatching { controller.driver.readTemplates(seed.seedLabel) }
        val error = result.exceptionOrNull()
        if (error != null) {
            // Logged and not rethrown, so a failed read never reaches the caller; the empty list
            // means the seed is handled as having no stored templates.
            android.util.Log.e("ExplorerCrawl", "模板回灌读取失败（本轮按新模板登记）：" + error.message)
        }
        return result.getOrDefault(emptyList())
    }
}
