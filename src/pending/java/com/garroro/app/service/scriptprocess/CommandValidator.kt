package com.garroro.app.service.scriptprocess

import json.JsonBuilder
import json.JsonNullValue
import json.JsonParser2
import json.JsonPrimitive
import kotlin.math.abs
import kotlin.math.floor

internal object CommandValidator {
    data class CaptureRequest(
        val format: String,
        val quality: Int,
        val mode: String,
        val width: Int,
        val height: Int
    )

    data class ControlRequest(val op: String)

    val captureKeys = setOf("format", "quality", "mode", "width", "height")
    val controlKeys = setOf("op")
    /**
     * Accepted format names mapped to a canonical name; "jpg" becomes "jpeg".
     */
    val imageFormats = mapOf(
        "png" to "png",
        "jpg" to "jpeg",
        "jpeg" to "jpeg"
    )
    val accessModes = setOf("auto", "a11y")
    val controlActions = setOf("prepare", "stop")

    fun parseAllowedObject(
        sessionId: String?,
        payload: String?,
        allowedKeys: Set<String>,
    ): JsonBuilder? {
        /**
         * An invalid session id rejects the request before the payload is parsed.
         */
        if (sessionId == null || !SelectorCommands.idPattern.matches(sessionId)) return null
        val parsed = runCatching {
            // A null payload is parsed as empty text, and any parse failure gives null.
            JsonParser2.parse(payload ?: "")
        }.getOrNull() ?: return null
        if (parsed !is JsonBuilder) return null
        val obj = parsed.asObject()
        /**
         * Any unknown key rejects the whole object. Missing keys are allowed, since only a subset
         * is required.
         */
        return obj.takeIf { allowedKeys.containsAll(it.properties.keys) }
    }

    fun optionalStringArg(
        obj: JsonBuilder,
        name: String,
    ): String? {
        val value = obj.get(name)
        return if (value !is JsonNullValue && value is JsonPrimitive && value.asPrimitive().value is String) {
            value.asString()
        } else {
            null
        }
    }

    fun optionalInt32(obj: JsonBuilder, name: String): Int? {
        val value = obj.get(name)
        // A missing, null or non-numeric value gives null.
        if (value is JsonNullValue || value !is JsonPrimitive || value.asPrimitive().value !is Number) return null
        val number = value.asNumber()
            .takeIf { it.isFinite() && it == floor(it) && abs(it) <= Int.MAX_VALUE } ?: return null
        return number.toInt()
    }
}
