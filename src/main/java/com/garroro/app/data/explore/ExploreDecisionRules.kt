package com.garroro.app.data.explore

/**
 * 确定性沉落判定：判定一次动作是否把预期输入落进了可见状态。
 *
 * 快照已 settled 时给出 [DecisionState.Decided]；快照是过渡瞬态时返回携带基线快照的
 * [DecisionState.NeedsSettled]，由调用方按 [SETTLE_DELAYS_MS] 延迟重读后再判定。
 */
object ExploreDecisionRules {
    /** settled 沉落证据种类。 */
    private val SETTLED_EVIDENCE_KINDS: Set<String> = setOf(
        "PKG_FOREGROUND",
        "TEXT_PRESENT",
        "CONTROL_PRESENT",
    )

    /**
     * 重采快照前的等待延迟（毫秒）。
     */
    val SETTLE_DELAYS_MS: LongArray = longArrayOf(150, 350, 700, 1100)

    /**
     * 判定结果：
     * - [passed]：是否落进可见状态。
     * - [confidence]：置信档。
     * - [reason]：人类可读的原因。
     * - [evidences]：各条证据。
     */
    data class Decision(
        val passed: Boolean,
        val confidence: String,
        val reason: String,
        val evidences: List<String>,
    )

    /**
     * settled 检测产出的两态：
     * - [Decided]：快照已 settled，[Decided.decision] 即裁决。
     * - [NeedsSettled]：快照是过渡瞬态，携带 [NeedsSettled.baseline] 作为延迟重读的基线。
     */
    sealed interface DecisionState {
        // The snapshot was settled, so this verdict is final and needs no re-read.
        data class Decided(val decision: Decision) : DecisionState
        // The snapshot was transient; the caller re-reads after each SETTLE_DELAYS_MS step and
        // compares against this baseline.
        data class NeedsSettled(val baseline: DisplaySnapshot) : DecisionState
    }
}
