package com.garroro.app.data.explore

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

/**
 * Views and JSON pieces of the explore-knowledge answers the agent tools give: what was observed
 * on the device is marked OBSERVED, what a model or the user wrote is marked INFERRED.
 */
object ExploreResultFormatter {
    /** How much of each item an answer carries. */
    enum class DetailLevel(val label: String) {
        CATALOG("catalog"),
        SUMMARY("summary"),
        FULL("full")
    }

    /** How a screen or skill is reached: a span of an arrive sequence and its whole step count. */
    data class ArrivePath(
        val sequenceId: String,
        val fromOrd: Int?,
        val toOrd: Int?,
        val stepCount: Int
    )

    data class ControlView(
        val role: String,
        val anchor: String?,
        val purpose: String?,
        val conditions: String?,
        val initialState: String?,
        val defaultEnabled: Boolean?,
        val uiProps: String?,
        val status: String
    )

    data class ScreenView(
        val id: String,
        val title: String,
        val description: String?,
        val activity: String?,
        val status: String,
        val arrivePath: ArrivePath?,
        val controls: List<ControlView>
    )

    data class SkillView(
        val id: String,
        val name: String,
        val description: String,
        val status: String,
        val verifiedAt: Long?,
        val arrivePath: ArrivePath?,
        val screenCount: Int
    )

    data class ScriptView(
        val id: String,
        val name: String,
        val summary: String,
        val status: String,
        val source: String,
        val codeSha256: String,
        val useCount: Int,
        val updatedAt: Long,
        val code: String?,
        val codeTruncated: Boolean
    )

    private const val SHORT_LIMIT = 80

    /** VERIFIED and STALE keep their name; any other or missing status counts as DRAFT. */
    fun normalizeStatus(status: String?): String =
        when (val upper = status?.trim()?.uppercase()) {
            "VERIFIED", "STALE" -> upper
            else -> "DRAFT"
        }

    fun formatStatus(status: String?): String = normalizeStatus(status)

    /** At most [SHORT_LIMIT] characters; a cut text ends in an ellipsis. */
    fun shorten(text: String): String {
        val flat = text.trim().replace(Regex("\\s+"), " ")
        return if (flat.length <= SHORT_LIMIT) flat else flat.take(SHORT_LIMIT - 1) + "…"
    }

    /** A text a model or a person wrote, not one read off the screen. */
    fun inferred(text: String): JsonObject =
        JsonObject().apply {
            addProperty("text", text)
            addProperty("evidence", "INFERRED")
        }

    fun arrivePathJson(path: ArrivePath): JsonObject =
        JsonObject().apply {
            addProperty("sequence_id", path.sequenceId)
            add("from_ord", path.fromOrd?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
            add("to_ord", path.toOrd?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
            addProperty("steps", path.stepCount)
        }

    /** The stored JSON object, or an empty object when it is absent or not an object. */
    fun jsonObjectOf(json: String?): JsonObject {
        if (json.isNullOrBlank()) return JsonObject()
        val element: JsonElement? = runCatching { JsonParser.parseString(json) }.getOrNull()
        return if (element != null && element.isJsonObject) element.asJsonObject else JsonObject()
    }
}
