/*
 * Stores one app's popup rule: fingerprint, JSON signature, close action, hit count and
 * timestamps.
 */
package com.garroro.app.data.explore

data class ExplorerPopupRuleEntity(
    val id: String,
    val appPackage: String,
    val fingerprint: String,
    val signatureJson: String,
    val closeActionJson: String,
    val hitCount: Int,
    val lastHitAt: Long?,
    val createdAt: Long,
    val updatedAt: Long
)
