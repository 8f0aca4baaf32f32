package app.runcontrol

/** Where a registered run stands; isActive while it holds the run slot. */
enum class RunPhase(val isActive: Boolean) {
    IDLE(false),
    RUNNING(true),
    PAUSED(true),
    FINISHED(false),
}

/**
 * The latest run RunDirector registered: the active one, or the last one that finished. Before
 * any run it is [IDLE].
 */
data class RunSnapshot(
    val runId: Long,
    val source: RunType?,
    val title: String,
    val phase: RunPhase,
    val step: Int,
    val total: Int,
    val message: String,
    val pauseReason: RiskLevel?,
    val outcome: RunStatus?,
    val startedAtMs: Long,
    val finishedAtMs: Long,
) {
    companion object {
        val IDLE = RunSnapshot(0L, null, "", RunPhase.IDLE, 0, 0, "", null, null, 0L, 0L)
    }
}
