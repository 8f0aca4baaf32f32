package com.garroro.app.data.explore

/**
 * A row of explorer_sequences: an explored operation sequence of one app, its steps as JSON and
 * its verification and cost counters.
 */
data class ExplorerSequenceEntity(
    val id: String,
    val appPackage: String,
    val noteId: String?,
    val source: String,
    val title: String,
    val version: Int,
    val status: String,
    val stepsJson: String,
    val terminalAssertionJson: String,
    val entryActivity: String?,
    val appVersionCode: Long?,
    val firstScreenTreeHash: String?,
    val deviceSdkInt: Int?,
    val screenBucket: String?,
    val lastVerifiedAt: Long?,
    val costTokensIn: Long,
    val costTokensOut: Long,
    val llmCalls: Int,
    val riskAcknowledgedAt: Long?,
    val createdAt: Long,
    val updatedAt: Long
)
