/*
 * Groups two plain value holders for exploring: a sharing policy with Bluetooth and LAN flags, and
 * a task with step and time budgets.
 */
package com.garroro.app.data.explore

object ExploreModels {
    data class SharePolicy(
        val sharePolicyKey: String,
        val allowBtShare: Boolean,
        val allowLanShare: Boolean,
        val updatedAt: Long
    )

    data class Task(
        val taskId: String,
        val kind: String,
        val targetApp: String,
        val goal: String,
        val budgetSteps: Int,
        val budgetMs: Long
    )
}
