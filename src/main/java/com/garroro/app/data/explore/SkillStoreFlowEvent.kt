/*
 * Defines the closed set of events a skill-store flow reports: step progress, a consent request
 * with prompt and button labels, the final terminal state with an optional app package, and a
 * rejection while another task runs.
 */
package com.garroro.app.data.explore

import com.garroro.app.domain.model.AiCapsuleStep
import com.garroro.app.domain.model.AiCapsuleTerminal

sealed interface SkillStoreFlowEvent {
    /**
     * Every event carries this, so a consumer can match it to the flow that raised it.
     */
    val flowId: String

    /** 流程步骤状态变化。 */
    data class StepChanged(
        override val flowId: String,
        val step: AiCapsuleStep
    ) : SkillStoreFlowEvent

    /** 等待用户确认。 */
    data class ConsentRequested(
        override val flowId: String,
        val gateText: String,
        val confirmText: String,
        val cancelText: String
    ) : SkillStoreFlowEvent

    /** 流程结束。 */
    data class FlowFinished(
        override val flowId: String,
        val terminal: AiCapsuleTerminal,
        val appPackage: String?
    ) : SkillStoreFlowEvent

    /** 已有任务在运行时拒绝新流程。 */
    data class FlowRejected(
        override val flowId: String,
        val reason: String = "已有技能存储任务在运行，请等待完成"
    ) : SkillStoreFlowEvent
}
