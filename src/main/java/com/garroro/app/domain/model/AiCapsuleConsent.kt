/*
 * Pairs a consent state with the disclosure text and the confirm and cancel labels; a new instance
 * starts at NONE.
 */
package com.garroro.app.domain.model

data class AiCapsuleConsent(
    val state: AiCapsuleConsentState = AiCapsuleConsentState.NONE,
    val text: String =
        "笔记文本与 OCR 文字将发送给你配置的 DeepSeek Key 解析；图片默认仅存本机，只有视觉解析触发时才发送降采样图",
    val confirmText: String = "继续",
    val cancelText: String = "取消"
)
