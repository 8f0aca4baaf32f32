/*
 * One explorer task row, holding its target app, goal, step and time budgets, status and result
 * reference.
 */
package com.garroro.app.data.explore

internal data class ExplorerTaskEntity(
    val id: String,
    val commanderDevice: String,
    val targetApp: String,
    val goalText: String,
    val budgetSteps: Int,
    val budgetMs: Long,
    val status: String,
    val resultRef: String?,
    val createdAt: Long,
    val updatedAt: Long,
)
