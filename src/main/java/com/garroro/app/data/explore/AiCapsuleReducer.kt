package com.garroro.app.data.explore

import com.garroro.app.domain.model.AiCapsuleConsent
import com.garroro.app.domain.model.AiCapsuleConsentState
import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.domain.model.AiCapsuleTerminal

/**
 * Pure (stateless) reducers that fold flow events into a single growing
 * [AiCapsulePayload].
 *
 * Each flow has its own sealed event types, but they all produce the same
 * [AiCapsulePayload] shape.
 */
object AiCapsuleReducer {

    /** Folds [FlowEvent]s into the payload. */
    fun reducePayload(payload: AiCapsulePayload, event: FlowEvent): AiCapsulePayload = when (event) {
        is FlowEvent.StepChanged -> payload.withStep(event.step)
        is FlowEvent.ConsentRequested -> payload.copy(consent = AiCapsuleConsent(
            AiCapsuleConsentState.PENDING,
            text = "笔记文本与 OCR 文字将发送给你配置的 DeepSeek Key 解析；图片默认仅存本机，只有视觉解析触发时才发送降采样图",
        ))
        is FlowEvent.FlowFinished -> payload.copy(
            consent = if (payload.consent.state == AiCapsuleConsentState.PENDING) payload.consent.copy(state = AiCapsuleConsentState.DECLINED) else payload.consent,
            appPackage = event.appPackage ?: payload.appPackage,
            terminal = event.terminal,
        )
        is FlowEvent.FlowRejected -> payload.copy(terminal = AiCapsuleTerminal(success = false, summary = "已有上传任务在运行，请等待完成"))
    }

    /** Folds [SkillStoreFlowEvent]s into the payload. */
    fun reduceSkillPayload(payload: AiCapsulePayload, event: SkillStoreFlowEvent): AiCapsulePayload = when (event) {
        is SkillStoreFlowEvent.StepChanged -> payload.withStep(event.step)
        is SkillStoreFlowEvent.ConsentRequested -> payload.copy(consent = AiCapsuleConsent(
            AiCapsuleConsentState.PENDING,
            text = event.gateText,
            confirmText = event.confirmText,
            cancelText = event.cancelText,
        ))
        is SkillStoreFlowEvent.FlowFinished -> payload.copy(
            consent = if (payload.consent.state == AiCapsuleConsentState.PENDING) payload.consent.copy(state = AiCapsuleConsentState.DECLINED) else payload.consent,
            appPackage = event.appPackage ?: payload.appPackage,
            terminal = event.terminal,
        )
        is SkillStoreFlowEvent.FlowRejected -> payload.copy(terminal = AiCapsuleTerminal(success = false, summary = "已有技能存储任务在运行，请等待完成"))
    }
}
