/*
 * Plain data record for one explorer asset of an app. It holds the asset's value, JSON-encoded
 * anchors and links, fingerprints, and hit and miss counters. It also holds source, status and
 * timestamps.
 */
package com.garroro.app.data.explore

data class ExplorerAssetEntity(
    val id: String,
    val appPackage: String,
    val kind: String,
    val value: String,
    val anchorsJson: String,
    val versionFingerprint: String?,
    val deviceFingerprint: String?,
    val hitCount: Int,
    val missCount: Int,
    val missStreak: Int,
    val lastHitAt: Long?,
    val source: String,
    val status: String,
    val linkedSeqIdsJson: String,
    val linkedFunctionCardIdsJson: String,
    val createdAt: Long,
    val updatedAt: Long
)
