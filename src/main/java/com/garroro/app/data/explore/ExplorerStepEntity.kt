package com.garroro.app.data.explore

import com.garroro.app.domain.model.ActionType

/**
 * 探索序列中的单个步骤记录。
 */
data class ExplorerStepEntity(
    val sequenceId: String,
    val ord: Int,
    val actionType: ActionType,
    val locatorHintJson: String?,
    val inputText: String?,
    val expectedPkg: String?,
    val expectedActivity: String?,
    val expectEffectJson: String?,
    val status: String,
    val evidenceJson: String?,
    val repairCount: Int,
    val riskFlag: Boolean,
    val riskReason: String?,
)
