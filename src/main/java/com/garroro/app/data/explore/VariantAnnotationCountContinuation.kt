package com.garroro.app.data.explore

import app.crawl.CrawlResult
import kotlin.coroutines.cancellation.CancellationException
/**
 * @return 常量/变量标注的数量；失败时记录日志并返回 0。
 */
internal suspend fun ExplorerCrawlController.variantAnnotationCount(
    runState: ExplorerCrawlController.CrawlRequest,
    variantMatcher: CrawlResult,
    counts: HashMap<String, String>,
): Int {
    // Cancellation is passed on; any other Throwable from the save is logged and turned into 0, so a failed annotation write never
    // fails the caller.
    return try {
        persistVariantAnnotations(runState.packageName, variantMatcher, counts)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        android.util.Log.e("ExplorerCrawl", "常量/变量标注落库失败（结构资产不受影响）：" + e.message)
        0
    }
}
