/*
 * Carries one failure event as a plain value row. The reuse-failure recorder derives its id from
 * the signature and stores it with a null verdict and no attribution.
 */
package com.garroro.app.data.explore

/**
 * createdAt is in milliseconds. The recorder returns an existing row instead of writing a new one
 * when its createdAt is less than one day old.
 */
data class ExplorerFailureEventEntity(
    val id: String,
    val appPackage: String,
    val seqId: String?,
    val stepOrd: Int?,
    val eventType: String,
    val signature: String,
    val anchorJson: String?,
    val screenKey: String?,
    val actionType: String?,
    val failureKind: String?,
    val failureMessage: String?,
    val windowSnapshotJson: String?,
    val appVersionCode: Long?,
    val deviceFingerprint: String?,
    val verdict: String?,
    val attributionJson: String?,
    val attributionCalls: Int,
    val createdAt: Long,
    val attributedAt: Long?,
)
