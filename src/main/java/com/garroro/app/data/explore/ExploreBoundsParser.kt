/*
 * Parses rectangle bounds out of JSON text and offers lenient JSON helpers that return null or an
 * empty object instead of throwing on bad input. parseBounds reads four numbers from an array or a
 * keyed object, optionally nested under "bounds", and rounds them to an Int-based Bounds.
 * parseObjectOrEmpty and optBoolean read JSON objects and boolean fields, and Box.area gives a
 * rectangle's pixel area without Int overflow.
 */
package com.garroro.app.data.explore

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import kotlin.math.roundToInt

object ExploreBoundsParser {
    internal data class Bounds(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
    )

    data class Box(
        val label: String,
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
        val kind: String?,
        val enabled: Boolean?,
        val targetId: String,
        val container: Boolean,
        val labelVisible: Boolean,
    )

    data class Frame(
        val width: Int,
        val height: Int,
        val sourceWidth: Int,
        val sourceHeight: Int,
        val scale: Float,
        val boxes: ArrayList<Box>,
        val skipped: Int,
        val truncated: Boolean,
        val screenSized: Boolean,
    )

    internal data class Source(
        val role: String,
        val anchorJson: String,
        val uiPropsJson: String,
        val initialStateJson: String,
        val targetId: String,
        val kindHint: String?,
    )

    // Accepts [left, top, right, bottom] or {"left":..,"top":..,"right":..,"bottom":..},
    // either at the root or under a "bounds" key of a root object.
    internal fun parseBounds(json: String): Bounds? {
        /**
         * Malformed JSON is caught here and turns into null, so callers never see a parse
         * exception.
         */
        val root = runCatching { JsonParser.parseString(json) }.getOrNull() ?: return null
        /**
         * An object without a "bounds" key is itself read as the bounds object.
         */
        val boundsElement = when (root) {
            is JsonObject -> root.asJsonObject.get("bounds") ?: root
            is JsonArray -> root
            else -> return null
        }
        val coordinates = when (boundsElement) {
            is JsonArray -> {
                val array = boundsElement.asJsonArray
                // Fewer than four entries fails, and entries past the fourth are ignored, so [1,
                // 2, 3, 4, 9] parses as 1, 2, 3, 4.
                if (array.size() < 4) return null
                (0 until 4).map { index -> array.get(index).asNumberOrNull() ?: return null }
            }
            is JsonObject -> {
                val obj = boundsElement.asJsonObject
                listOf("left", "top", "right", "bottom").map { key -> obj.get(key)?.asNumberOrNull() ?: return null }
            }
            else -> return null
        }
        /**
         * Values are rounded to the nearest Int, for example 10.6 becomes 11. The order is not
         * checked, so left may exceed right.
         */
        return Bounds(
            coordinates[0].roundToInt(),
            coordinates[1].roundToInt(),
            coordinates[2].roundToInt(),
            coordinates[3].roundToInt(),
        )
    }

    internal fun parseObjectOrEmpty(json: String?): JsonObject {
        if (json.isNullOrBlank()) return JsonObject()
        // Valid JSON that is not an object, such as an array or a string, also falls back to an
        // empty object.
        return runCatching { JsonParser.parseString(json).takeIf { it is JsonObject }?.asJsonObject }
            .getOrNull()
            ?: JsonObject()
    }

    internal fun JsonObject.optBoolean(key: String): Boolean? {
        val element = get(key) ?: return null
        // Only a real JSON boolean counts, so the string "true" or the number 1 yields null.
        return if (element is JsonPrimitive && element.asJsonPrimitive.isBoolean) element.asBoolean else null
    }

    private fun JsonElement.asNumberOrNull(): Double? =
        if (this is JsonPrimitive && asJsonPrimitive.isNumber) asDouble else null

    /**
     * Width is widened to Long before multiplying so large boxes cannot overflow Int. For left 10,
     * right 110, top 20, bottom 70 the area is 100 * 50 = 5000. A box with exactly one inverted
     * side gives a negative area.
     */
    internal fun Box.area(): Long = (right - left).toLong() * (bottom - top)
}
