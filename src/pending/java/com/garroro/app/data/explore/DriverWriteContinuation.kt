/*
 * Persists one crawl's screen records through the controller's driverWriter, keyed by the task's
 * package name and the crawl id.
 */
package com.garroro.app.data.explore

/**
 * 人式探索的判断结果落库；失败只记录日志并返回 null。
 */
internal class DriverWriteContinuation(
    private val controller: ExplorerCrawlController,
    private val task: ExplorerCrawlController.CrawlRequest,
    val writes: LinkedHashMap<String, DriverWriter.ScreenRecord>,
    private val crawlId: String,
) {
    /**
     * Records go out in LinkedHashMap insertion order, and the timestamp is taken when write runs,
     * not at construction.
     */
    suspend fun write(): DriverWriter.RecordCounts? = runCatching {
        controller.driverWriter.syncMarks(
            task.packageName,
            writes.values.toList(),
            crawlId,
            System.currentTimeMillis()
        )
    }.onFailure { e ->
        android.util.Log.e("ExplorerCrawl", "人式探索判断落库失败（结构资产不受影响）：" + e.message)
    }.getOrNull()
}
