/*
 * Sealed set of events for one upload flow, each tied to a flowId. A when over FlowEvent covers
 * step changes, consent prompts, finishing and rejection, and the consent and rejection texts have
 * fixed defaults.
 */
package com.garroro.app.data.explore

import com.garroro.app.domain.model.AiCapsuleStep
import com.garroro.app.domain.model.AiCapsuleTerminal

/**
 * 上传流程的事件，每条事件都携带所属流程的 flowId。
 */
sealed interface FlowEvent {
    val flowId: String

    data class StepChanged(
        override val flowId: String,
        val step: AiCapsuleStep,
    ) : FlowEvent

    /**
     * 征求用户同意的提示：笔记文本与 OCR 文字交给已配置的 DeepSeek Key 解析；
     * 图片默认仅存本机，只有视觉解析触发时才发送降采样图。
     */
    data class ConsentRequested(
        override val flowId: String,
        val gateText: String = "笔记文本与 OCR 文字将发送给你配置的 DeepSeek Key 解析；图片默认仅存本机，只有视觉解析触发时才发送降采样图",
    ) : FlowEvent

    /**
     * Outcome of a flow; appPackage may be null.
     */
    data class FlowFinished(
        override val flowId: String,
        val terminal: AiCapsuleTerminal,
        val appPackage: String?,
    ) : FlowEvent

    /**
     * 已有上传任务在运行时，新流程被拒绝的事件。
     */
    data class FlowRejected(
        override val flowId: String,
        val reason: String = "已有上传任务在运行，请等待完成",
    ) : FlowEvent
}
