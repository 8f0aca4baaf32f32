/*
 * Turns a recorded UserAction into a locator plan: a chosen selector candidate, a short display
 * label and a script snippet that clicks the element. A selector JSON stored on the action wins;
 * otherwise candidates come from an envelope JSON, or are built from the action's target fields.
 * Gson errors never propagate and give null or an empty list instead, so the plan falls back to
 * coordinates.
 */
package com.garroro.app.service

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.garroro.app.domain.model.SelectorCandidate
import com.garroro.app.domain.model.UserAction
import java.lang.reflect.Type

object RecordingLocatorCodec {

    /**
     * jsClickCode and preferredCandidate are null together when no candidate could be found.
     */
    data class LocatorExecutionPlan(
        val displayLabel: String,
        val jsClickCode: String?,
        val preferredCandidate: SelectorCandidate?
    )

    data class Envelope(
        val version: Int = 1,
        val candidates: List<SelectorCandidate> = emptyList()
    )

    val gson = GsonBuilder().create()
    val envelopeType: Type = object : TypeToken<Envelope>() {}.type

    fun buildExecutionPlan(action: UserAction): LocatorExecutionPlan {
        val preferred = pickPreferredCandidate(action)
        val displayLabel = when {
            // Coordinates are truncated by toInt, so 12.7 becomes 12 in the label.
            preferred == null -> "coord(${action.coordinateX.toInt()}, ${action.coordinateY.toInt()})"
            preferred.kind == SelectorCandidate.Kind.ID -> "id=${preferred.value}"
            preferred.kind == SelectorCandidate.Kind.TEXT -> "text=${preferred.value}"
            preferred.kind == SelectorCandidate.Kind.DESC -> "desc=${preferred.value}"
            preferred.kind == SelectorCandidate.Kind.TEXT_TO_CLICKABLE -> "text\u2191clickable"
            else -> "class=${preferred.value}"
        }
        // The TEXT_TO_CLICKABLE value is used as an expression that is assigned to __n, and an
        // error is thrown if it is falsy. Other kinds call findOne().click(), so an ID value "ok"
        // gives id("ok").findOne().click();.
        return LocatorExecutionPlan(
            displayLabel = displayLabel,
            jsClickCode = preferred?.let { buildSelectorCode(it)?.let { sel ->
                if (preferred.kind == SelectorCandidate.Kind.TEXT_TO_CLICKABLE) {
                    "var __n = $sel; if (!__n) { throw new Error(\"AUTO_LOCATOR_NOT_FOUND\"); } __n.click();"
                } else {
                    "$sel.findOne().click();"
                }
            } },
            preferredCandidate = preferred
        )
    }

    fun parseCandidate(rawJson: String?): SelectorCandidate? {
        // Null or blank input returns null without parsing, and malformed JSON gives null through
        // runCatching.
        if (rawJson.isNullOrBlank()) {
            return null
        }
        return runCatching {
            gson.fromJson(rawJson, SelectorCandidate::class.java)
        }.getOrNull()
    }

    fun toJson(candidate: SelectorCandidate): String? =
        runCatching { gson.toJson(candidate) }.getOrNull()

    fun buildSelectorCode(candidate: SelectorCandidate): String? {
        val value = candidate.value.escapeJs()
        return when (candidate.kind) {
            SelectorCandidate.Kind.ID -> "id(\"$value\")"
            SelectorCandidate.Kind.TEXT -> "text(\"$value\")"
            SelectorCandidate.Kind.DESC -> "desc(\"$value\")"
            SelectorCandidate.Kind.CLASS_NAME -> {
                // Only the simple class name is kept: "android.widget.Button" becomes "Button",
                // and a value with no dot is kept whole.
                val simpleValue = candidate.value.substringAfterLast('.', candidate.value).escapeJs()
                "className(\"$simpleValue\")"
            }
            // This value goes into the snippet as raw code, with no escapeJs.
            SelectorCandidate.Kind.TEXT_TO_CLICKABLE -> candidate.value
        }
    }

    fun collectCandidates(action: UserAction): List<SelectorCandidate> {
        // A blank field, malformed JSON or an envelope with no candidates gives an empty list, and
        // the fallback below is used. filterNotNull drops null entries Gson may leave in the
        // array.
        val fromEnvelope = action.selectorCandidatesJson?.takeIf { it.isNotBlank() }?.let {
            runCatching {
                gson.fromJson<Envelope>(it, envelopeType)
                    ?.candidates
                    ?.filterNotNull()
                    .orEmpty()
            }.getOrNull()
        }.orEmpty()
        if (fromEnvelope.isNotEmpty()) {
            // sortedByDescending is stable, so candidates with equal scores keep their JSON order.
            return fromEnvelope.sortedByDescending { it.score }
        }

        // Fixed scores rank ID (100) above TEXT (80), DESC (75) and CLASS_NAME (60), so an id is
        // chosen whenever the action has one.
        val fallback = mutableListOf<SelectorCandidate>()
        if (!action.targetId.isNullOrBlank()) {
            fallback += SelectorCandidate(
                kind = SelectorCandidate.Kind.ID,
                value = action.targetId,
                score = 100,
                packageName = action.packageName,
                className = action.targetClassName,
                hierarchyPath = action.hierarchyPath
            )
        }
        if (!action.targetText.isNullOrBlank()) {
            fallback += SelectorCandidate(
                kind = SelectorCandidate.Kind.TEXT,
                value = action.targetText,
                score = 80,
                packageName = action.packageName,
                className = action.targetClassName,
                hierarchyPath = action.hierarchyPath
            )
        }
        if (!action.targetContentDescription.isNullOrBlank()) {
            fallback += SelectorCandidate(
                kind = SelectorCandidate.Kind.DESC,
                value = action.targetContentDescription,
                score = 75,
                packageName = action.packageName,
                className = action.targetClassName,
                hierarchyPath = action.hierarchyPath
            )
        }
        if (!action.targetClassName.isNullOrBlank()) {
            fallback += SelectorCandidate(
                kind = SelectorCandidate.Kind.CLASS_NAME,
                value = action.targetClassName,
                score = 60,
                packageName = action.packageName,
                className = action.targetClassName,
                hierarchyPath = action.hierarchyPath
            )
        }
        return fallback.sortedByDescending { it.score }
    }

    fun pickPreferredCandidate(action: UserAction): SelectorCandidate? {
        val selected = parseCandidate(action.selectedSelectorJson)
        val merged = collectCandidates(action)
            .distinctBy { candidate -> "${candidate.kind}:${candidate.value}" }
        // A parsed selected candidate is returned even when it is not among the collected
        // candidates.
        return selected ?: merged.firstOrNull()
    }

    /**
     * Backslashes are replaced first so the backslashes added by later steps are not doubled
     * again; a"b becomes a\"b.
     */
    fun String.escapeJs(): String =
        replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\t", "\\t")
}
