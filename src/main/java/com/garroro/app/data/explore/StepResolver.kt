/*
 * Recomputes a step's risk flag and reason from its locator hint value and input text. A persisted
 * synthetic high-risk marking is kept unchanged.
 */
package com.garroro.app.data.explore

import com.google.gson.JsonParser

fun ExplorerStepEntity.resolveStep(): ExplorerStepEntity {
    val persistedFlag = riskFlag
    val persistedReason = riskReason
    // A flagged step whose reason carries the synthetic-high-risk marker keeps its stored
    // assessment instead of being re-assessed.
    val assessment = if (persistedFlag && persistedReason?.contains("【合成高危步】") == true) {
        ExplorerRiskKeywordFilter.Assessment(true, persistedReason)
    } else {
        // Uses the hint JSON's "value" string. Bad JSON, a non-object root or a non-string value
        // gives a null hint.
        ExplorerRiskKeywordFilter.assess(locatorHintJson?.let {
            runCatching {
                JsonParser.parseString(it).asJsonObject.get("value")?.asString
            }.getOrNull()
        }, inputText)
    }
    // Returns the same instance when both fields match, and builds a new entity only when the risk
    // result differs.
    return if (assessment.riskFlag == persistedFlag && assessment.riskReason == persistedReason) {
        this
    } else {
        ExplorerStepEntity(
            sequenceId = sequenceId,
            ord = ord,
            actionType = actionType,
            locatorHintJson = locatorHintJson,
            inputText = inputText,
            expectedPkg = expectedPkg,
            expectedActivity = expectedActivity,
            expectEffectJson = expectEffectJson,
            status = status,
            evidenceJson = evidenceJson,
            repairCount = repairCount,
            riskFlag = assessment.riskFlag,
            riskReason = assessment.riskReason
        )
    }
}
