/*
 * One pipeline step, which starts PENDING with an empty detail unless these are given.
 */
package com.garroro.app.domain.model

data class AiCapsuleStep(
    val key: String,
    val label: String,
    val status: AiCapsuleStepStatus = AiCapsuleStepStatus.PENDING,
    /** 当前步骤的一句动态说明。 */
    val detail: String = ""
)
