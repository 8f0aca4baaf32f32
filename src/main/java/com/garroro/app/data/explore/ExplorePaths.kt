package com.garroro.app.data.explore

import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.garroro.app.data.explore.DraftValidator.ValidatedStep

object ExplorePaths {
    // Joins the steps into one key, separated by U+0001.
    fun join(steps: ArrayList<PathStep>): String = steps.joinToString("\u0001") { step ->
        buildString {
            append(step.actionType)
            // The locator is added only when both kind and value are non-blank, e.g.
            // "TAP:text=OK"; otherwise only the action type is written.
            step.kind?.takeIf { it.isNotBlank() && !step.value.isNullOrBlank() }?.let { kind -> append(":").append(kind).append("=").append(step.value) }
        }
    }

    fun toPathSteps(validatedSteps: ArrayList<ValidatedStep>): ArrayList<PathStep> = validatedSteps.mapTo(ArrayList()) { step ->
        PathStep(actionType = step.actionType.name, kind = step.locatorKind, value = step.locatorValue)
    }

    // Lower rank sorts first; unknown statuses go last.
    fun statusRank(status: String): Int = when (status) {
        "VERIFIED" -> 0
        "DRAFT" -> 1
        "STALE" -> 2
        else -> 3
    }

    fun toPathStep(step: ExplorerStepEntity): PathStep {
        val hint = step.locatorHintJson.takeIf { !it.isNullOrBlank() }?.let { json ->
            runCatching {
                // A hint that is not a JSON object makes asJsonObject throw; runCatching turns
                // that into no hint.
                val obj = JsonParser.parseString(json).asJsonObject
                val kind = obj.get("kind")?.takeIf { it !is JsonNull }?.asString
                val value = obj.get("value")?.takeIf { it !is JsonNull }?.asString
                // Both fields must be present and non-blank, or the step keeps no locator at all.
                if (kind.isNullOrBlank() || value.isNullOrBlank()) null else kind to value
            }.getOrNull()
        }
        return PathStep(actionType = step.actionType.name, kind = hint?.first, value = hint?.second)
    }

    data class PathStep(val actionType: String, val kind: String?, val value: String?)

    data class PathRef(val sequenceId: String, val title: String, val status: String, val steps: ArrayList<PathStep>)

    data class Branch(val sequenceId: String, val title: String, val status: String, val stepCount: Int)
}
