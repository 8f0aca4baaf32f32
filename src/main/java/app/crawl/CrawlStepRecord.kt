package app.crawl

/** 单步记录。 */
data class CrawlStepRecord(
    val step: Int,
    val fromStateId: String,
    val action: Action,
    val outcome: StepOutcome,
    val toStateId: String?,
    val elapsedMs: Long,
)
