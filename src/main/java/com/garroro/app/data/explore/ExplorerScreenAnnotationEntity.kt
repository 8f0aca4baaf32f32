/*
 * Holds one annotation on a screen target of an app package, with its source, designation,
 * optional role, confidence and band, and timestamps.
 */
package com.garroro.app.data.explore

data class ExplorerScreenAnnotationEntity(
    val id: String,
    val appPackage: String,
    val screenId: String,
    val targetType: String,
    val targetId: String,
    val source: String,
    val designation: String,
    val role: String?,
    val confidence: Double?,
    val evidence: String,
    val band: String?,
    val createdAt: Long,
    val updatedAt: Long
)
