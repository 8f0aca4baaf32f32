/*
 * Holds one change proposal for a target within an app package: its diff, reason, optional
 * evidence, status, and creation, update and optional decision times.
 */
package com.garroro.app.data.explore

data class ExplorerChangeProposalEntity(val id: String,
    val appPackage: String,
    val type: String,
    val targetType: String,
    val targetId: String,
    val title: String,
    val diffJson: String,
    val reason: String,
    val evidenceJson: String?,
    val status: String,
    val decidedAt: Long?,
    val createdAt: Long,
    val updatedAt: Long,)
