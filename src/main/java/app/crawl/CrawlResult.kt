package app.crawl

/**
 * Outcome of one crawl of targetApp. path may be null, so callers must handle a run with no single
 * terminal path; paths holds every session path.
 */
internal data class CrawlResult(
  val targetApp: String,
  val visitedStateIds: List<String>,
  val newStateCount: Int,
  val steps: List<CrawlStepRecord>,
  val stopReason: StopReason,
  val elapsedMs: Long,
  val path: CrawlPath?,
  val blockedRiskCount: Int,
  val failureEdges: Int,
  /** 全量转移边。 */
  val edges: List<CrawlEdge>,
  /** 全量会话路径。 */
  val paths: List<CrawlPath>,
  /** 低价值状态数。 */
  val lowValueStates: Int,
  /** driver 调用次数。 */
  val driverCalls: Int,
  /** driver 降级次数。 */
  val driverDegraded: Int,
  /** 降级原因分布（reason → 次数）。 */
  val driverDegradedReasons: Map<String, Int>,
  /** 累积的能力表（按 key 合并）。 */
  val capabilities: List<Capability>,
  /** 可变位置数。 */
  val variablePositions: Int,
  /** 跳过的导航数。 */
  val navigationSkipped: Int,
  /** 同结构重入次数。 */
  val sameStructureReentry: Int,
  /** 变体结论。 */
  val variantConclusions: List<VariantConclusion>,
  /** 变体判定。 */
  val variantVerdicts: List<VariantVerdict>,
  /** 驾驶员闸门拦下的状态数。 */
  val driverGatedStates: Int,
  /** 驾驶员闸门拦下的状态按 reason 分桶（reason → 次数）。 */
  val driverGateReasons: Map<String, Int>,
)
