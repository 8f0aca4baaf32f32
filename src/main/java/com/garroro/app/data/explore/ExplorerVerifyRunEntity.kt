/*
 * Record of one verification run for seqId, with per-step details kept as JSON text. finishedAt,
 * verdict, confidence, failureStepIndex and abortReason may be null.
 */
package com.garroro.app.data.explore

data class ExplorerVerifyRunEntity(
    val id: Long,
    val seqId: String,
    val startedAt: Long,
    val finishedAt: Long?,
    val executedVia: String,
    val perStepJson: String,
    val verdict: String?,
    val confidence: String?,
    val repairCalls: Int,
    val costTokens: Long,
    val failureStepIndex: Int?,
    val engineSessions: Int,
    val abortReason: String?,
)
