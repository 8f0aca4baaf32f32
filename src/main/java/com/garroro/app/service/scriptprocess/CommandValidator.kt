/*
 * Checks a session id and a JSON payload against an allowed key set, then reads typed optional
 * fields from the payload. Each failed check returns null rather than throwing.
 */
package com.garroro.app.service.scriptprocess

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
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
     * Maps each accepted spelling to one canonical name, so "jpg" and "jpeg" both become "jpeg".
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
    ): JsonObject? {
        if (sessionId == null || !SelectorCommands.idPattern.matches(sessionId)) return null
        val parsed = runCatching {
            JsonParser.parseString(payload ?: "")
        }.getOrNull() ?: return null
        if (parsed !is JsonObject) return null
        val obj = parsed.asJsonObject
        /**
         * Extra keys reject the object but missing keys do not. With controlKeys, {} and
         * {"op":"stop"} pass, while {"op":"stop","x":1} returns null.
         */
        return obj.takeIf { allowedKeys.containsAll(it.keySet()) }
    }

    fun optionalStringArg(
        obj: JsonObject,
        name: String,
    ): String? {
        val value = obj.get(name)
        // Only JSON strings count, so {"format":5} yields null rather than "5".
        return if (value !is JsonNull && value is JsonPrimitive && value.isString) {
            value.asString
        } else {
            null
        }
    }

    fun optionalInt32(obj: JsonObject, name: String): Int? {
        val value = obj.get(name)
        if (value is JsonNull || value !is JsonPrimitive || !value.isNumber) return null
        // Accepts whole finite values within ±Int.MAX_VALUE: 3.0 gives 3, while 3.5 or 1e10 give
        // null.
        val number = value.asDouble
            .takeIf { it.isFinite() && it == floor(it) && abs(it) <= Int.MAX_VALUE } ?: return null
        return number.toInt()
    }
}
