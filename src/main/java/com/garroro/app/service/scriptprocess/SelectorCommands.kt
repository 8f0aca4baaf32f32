/*
 * Checks incoming JSON pieces of a selector command and turns them into script source text. Filter
 * lists become a dotted chain of selector calls, gesture arguments become a JSON array literal,
 * and results or errors become response JSON. Each rejection throws SelectorException with a short
 * code, so one catch can cover every failure. The members depend only on their inputs and on
 * constant sets and limits; nothing is mutated between calls.
 */
package com.garroro.app.service.scriptprocess

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import kotlin.math.abs
import kotlin.math.floor

internal object SelectorCommands {
    /**
     * The code string also serves as the exception message, for example "FILTER_TOO_LONG".
     */
    class SelectorException(val code: String) : Exception(code)

    /**
     * Whole-string match of 1 to 64 letters, digits, underscores or hyphens; CommandValidator
     * reuses it for session ids.
     */
    val idPattern = Regex("^[A-Za-z0-9_-]{1,64}$")
    val topLevelKeys = setOf("session", "op", "args")

    /**
     * Ranges are inclusive; names such as back map only to the single value 0.
     */
    val gestureSpecs: Map<String, IntRange> = mapOf(
        "click" to 1..4,
        "longClick" to 1..4,
        "press" to 1..3,
        "swipe" to 2..5,
        "gesture" to 2..65,
        "gestures" to 1..16,
        "back" to 0..0,
        "home" to 0..0,
        "notifications" to 0..0,
        "powerDialog" to 0..0,
        "recents" to 0..0,
        "quickSettings" to 0..0,
        "splitScreen" to 0..0,
        "lockScreen" to 0..0,
        "scrollDown" to 0..1,
        "scrollUp" to 0..1
    )

    val findMethods = setOf("findOnce", "findOne", "exists", "find")

    /**
     * Text-like filters: buildSelectorChain accepts either a plain string or a regex object for
     * each of these.
     */
    val filterKeys = setOf(
        "text", "textStartsWith", "textEndsWith", "textContains", "textMatches", "textMatch",
        "desc", "descStartsWith", "descEndsWith", "descContains", "descMatches", "descMatch",
        "content", "contentStartsWith", "contentEndsWith", "contentContains", "contentMatches", "contentMatch",
        "className", "classNameStartsWith", "classNameEndsWith", "classNameContains", "classNameMatches", "classNameMatch",
        "packageName", "packageNameStartsWith", "packageNameEndsWith", "packageNameContains", "packageNameMatches", "packageNameMatch",
        "id", "idStartsWith", "idEndsWith", "idContains", "idMatches", "idMatch",
        "idHex"
    )
    /**
     * Filters that take only a JSON boolean, emitted as, for example, clickable(true).
     */
    val booleanFilterKeys = setOf(
        "checkable", "checked", "focusable", "focused", "visibleToUser",
        "selected", "clickable", "enabled", "scrollable", "editable", "multiLine", "longClickable"
    )

    /**
     * Caps on the filters per chain, the characters per filter text or regex source, and the
     * absolute value of any gesture number.
     */
    const val MAX_FILTERS = 16
    const val MAX_FILTER_TEXT_LENGTH = 200
    const val MAX_GESTURE_VALUE = 1_000_000

    val allowedRegexFlags = "gimsuy"

    /**
     * Matches a trailing parenthesised suffix that ends in #digits, such as " (main.js#12)",
     * together with surrounding whitespace at the end of the text.
     */
    val trailingIndexPattern = Regex("\\s*\\([^()]*#[0-9]+\\)\\s*$")

    /**
     * Appends one checked argument as JSON text. An array may hold at most 64 items, and array
     * nesting stops at depth 3: [[[1]]] passes but [[[[1]]]] throws NESTING_TOO_DEEP. An {x,y}
     * object is accepted only when rootPoint is true, and array items always get false.
     */
    @Throws(SelectorException::class)
    fun appendArgJson(value: JsonElement, depth: Int, rootPoint: Boolean, sb: StringBuilder) {
        value.let { top ->
            if (top is JsonPrimitive) {
                val prim = top.asJsonPrimitive
                if (!prim.isNumber) throw SelectorException("NON_NUMERIC_ARG")
                val n = prim.asDouble
                // The first test is false for NaN and infinities, so those are rejected along with
                // anything beyond ±1,000,000.
                if (!(abs(n) <= Double.MAX_VALUE) || abs(n) > MAX_GESTURE_VALUE) {
                    throw SelectorException("NUMBER_OUT_OF_RANGE")
                }
                // Appends the primitive's string form rather than the Double, so parsed text such
                // as 10 is not rewritten as 10.0.
                sb.append(prim.asString)
            } else if (top is JsonArray) {
                if (depth >= 3) throw SelectorException("NESTING_TOO_DEEP")
                val array = top.asJsonArray
                if (array.size() > 64) throw SelectorException("ARRAY_TOO_LONG")
                sb.append('[')
                val size = array.size()
                for (i in 0 until size) {
                    if (i > 0) sb.append(',')
                    appendArgJson(array.get(i), depth + 1, false, sb)
                }
                sb.append(']')
            } else if (top is JsonObject) {
                if (!rootPoint) throw SelectorException("OBJECT_NOT_ALLOWED")
                val obj = top.asJsonObject
                // Keys must be exactly x and y, and each must be a number within the gesture
                // range; otherwise INVALID_POINT_OBJECT is thrown. The output is rebuilt from the
                // checked values.
                if (obj.keySet() != setOf("x", "y")) {
                    throw SelectorException("INVALID_POINT_OBJECT")
                }
                val x = optionalNumberField(obj, "x") ?: throw SelectorException("INVALID_POINT_OBJECT")
                val y = optionalNumberField(obj, "y") ?: throw SelectorException("INVALID_POINT_OBJECT")
                sb.append("{\"x\":").append(x).append(",\"y\":").append(y)
                sb.append('}')
            } else {
                // JsonNullValue and anything else is rejected
                throw SelectorException("NULL_ARG")
            }
        }
    }

    fun optionalStringField(obj: JsonObject, key: String): String? =
        obj.get(key).let { v ->
            if (v is JsonPrimitive && v.asJsonPrimitive.isString) v.asString else null
        }

    /**
     * A missing key returns default without checking it. A present value must be a whole number
     * from 0 to max: with max 10, 3.0 gives 3, while -1, 3.5, 11, a string or JSON null give null.
     */
    fun optionalIntField(obj: JsonObject, key: String, default: Int, max: Int): Int? =
        obj.get(key).let { v ->
            if (v == null) default
            else if (v is JsonPrimitive && v.asJsonPrimitive.isNumber) {
                val n = v.asDouble
                if (!(abs(n) <= Double.MAX_VALUE) || n != floor(n) ||
                    n < 0 || n > max
                ) null else n.toInt()
            } else null
        }

    /**
     * Returns the number's own text, so fractions and negatives within ±1,000,000 are allowed;
     * non-numbers, NaN, infinities and larger values give null.
     */
    fun optionalNumberField(obj: JsonObject, key: String): String? =
        obj.get(key).let { v ->
            if (v is JsonPrimitive && v.asJsonPrimitive.isNumber) {
                val n = v.asDouble
                if (!(abs(n) <= Double.MAX_VALUE) || abs(n) > MAX_GESTURE_VALUE) null
                else v.asString
            } else null
        }

    /**
     * Returns the text following the automation marker, with a trailing
     * "(...#line)" location suffix removed, or null when absent or empty.
     */
    fun extractAutomationDetail(text: String?): String? {
        if (text == null) return null
        val index = text.indexOf("SAMPLE_AUTOMATION:")
        if (index < 0) return null
        // Skips the 18-character marker. For example, "Error: SAMPLE_AUTOMATION: bad id
        // (main.js#3)" yields "bad id".
        val rest = text.substring(index + 18)
        val detail = trailingIndexPattern.replace(rest, "").trim()
        return if (detail.isNotEmpty()) detail else null
    }

    /**
     * Produces, for example, {"code":0,"result":{"value":true}}, the same shape that wrapValueJson
     * builds from a JsonElement.
     */
    fun booleanResultJson(value: Boolean): String =
        "{\"code\":0,\"result\":{\"value\":$value}}"

    fun wrapResultJson(result: JsonObject): String =
        JsonObject().apply {
            addProperty("code", 0)
            add("result", result)
        }.toString()

    fun wrapValueJson(value: JsonElement): String =
        JsonObject().apply {
            addProperty("code", 0)
            add("result", JsonObject().apply { add("value", value) })
        }.toString()

    /**
     * Null, empty, unparsable or non-object text all return null instead of throwing.
     */
    fun parseObjectOrNull(text: String?): JsonObject? {
        if (text.isNullOrEmpty()) return null
        return runCatching { JsonParser.parseString(text) }.getOrNull()?.let {
            if (it is JsonObject) it.asJsonObject else null
        }
    }

    /**
     * A point object is allowed only as the sole argument of click or longClick. For click, args
     * [{"x":5,"y":9}] gives [{"x":5,"y":9}], but the same object alongside a second argument
     * throws OBJECT_NOT_ALLOWED.
     */
    @Throws(SelectorException::class)
    fun buildActionArgs(action: String, args: JsonArray): String {
        val atomicFirst = action == "click" || action == "longClick"
        val nested = atomicFirst && args.size() == 1
        val sb = StringBuilder()
        sb.append('[')
        val size = args.size()
        for (i in 0 until size) {
            if (i > 0) sb.append(',')
            appendArgJson(args.get(i), 0, nested, sb)
        }
        sb.append(']')
        return sb.toString()
    }

    /**
     * Turns [{"k":"text","v":"OK"},{"k":"clickable","v":true}] into text("OK").clickable(true),
     * keeping input order. An empty array yields the bare selector() call.
     */
    @Throws(SelectorException::class)
    fun buildSelectorChain(filtersJson: JsonElement): String {
        if (filtersJson !is JsonArray) throw SelectorException("FILTERS_NOT_ARRAY")
        val filters = filtersJson.asJsonArray
        if (filters.isEmpty) return "selector()"
        if (filters.size() > MAX_FILTERS) throw SelectorException("FILTER_COUNT")

        val parts = ArrayList<String>(filters.size())
        for (entryJson in filters) {
            if (entryJson !is JsonObject) throw SelectorException("FILTER_NOT_OBJECT")
            val entry = entryJson.asJsonObject
            if (entry.keySet() != setOf("k", "v")) {
                throw SelectorException("FILTER_KEYS")
            }
            val key = optionalStringField(entry, "k") ?: throw SelectorException("FILTER_KEY")
            val value = entry.get("v") ?: throw SelectorException("FILTER_VALUE")
            // Keys outside both sets throw FILTER_NOT_BRIDGED, so only listed filter names can
            // appear in the generated chain.
            when {
                key in filterKeys -> when {
                    value is JsonObject -> {
                        val obj = value.asJsonObject
                        // A regex value must be exactly {__regex: true, source, flags} with string
                        // source and flags. For example, source a.b with flags i emits text(new
                        // RegExp("a.b", "i")).
                        if (obj.keySet() != setOf("__regex", "source", "flags") ||
                            obj.get("__regex").let { it !is JsonPrimitive || it.asJsonPrimitive.isBoolean.not() || !it.asBoolean }
                        ) throw SelectorException("FILTER_VALUE_TYPE")
                        val source = optionalStringField(obj, "source") ?: throw SelectorException("FILTER_VALUE_TYPE")
                        val flags = optionalStringField(obj, "flags") ?: throw SelectorException("FILTER_VALUE_TYPE")
                        checkFilterText(source)
                        if (flags.length > 8 || !flags.all { it in allowedRegexFlags }) {
                            throw SelectorException("FILTER_VALUE_TYPE")
                        }
                        parts.add(
                            StringBuilder().append(key).append("(new RegExp(")
                                .append(quoteJsonString(source))
                                .append(", ")
                                .append(quoteJsonString(flags))
                                .append("))")
                                .toString()
                        )
                    }
                    // Numbers, booleans, arrays and null are rejected for text filters; only a
                    // JSON string passes.
                    value !is JsonPrimitive || value.asJsonPrimitive.isString.not() ->
                        throw SelectorException("FILTER_VALUE_TYPE")
                    else -> {
                        val str = value.asString
                        checkFilterText(str)
                        parts.add("$key(${quoteJsonString(str)})")
                    }
                }
                key in booleanFilterKeys ->
                    if (value !is JsonPrimitive || value.asJsonPrimitive.isBoolean.not()) {
                        throw SelectorException("FILTER_VALUE_TYPE")
                    } else {
                        parts.add("$key(${value.asBoolean})")
                    }
                else -> throw SelectorException("FILTER_NOT_BRIDGED")
            }
        }
        return parts.joinToString(".")
    }

    /**
     * Applies to both plain and regex filter text: at most 200 UTF-16 chars and no character below
     * 0x20, such as tab or newline. Non-ASCII passes here and is escaped later by quoteJsonString.
     */
    @Throws(SelectorException::class)
    fun checkFilterText(value: String) {
        if (value.length > MAX_FILTER_TEXT_LENGTH) throw SelectorException("FILTER_TOO_LONG")
        for (ch in value) {
            if (ch.code < 0x20) throw SelectorException("FILTER_CONTROL_CHAR")
        }
    }

    /**
     * The detail is cut to its first 512 characters, and Gson escapes it during serialisation.
     */
    fun buildErrorResponse(code: Int, detail: String): String =
        JsonObject().apply {
            addProperty("code", code)
            addProperty("error", detail.take(512))
        }.toString()

    /** Quotes a string as a script literal, escaping everything outside printable ASCII as \uXXXX. */
    fun quoteJsonString(value: String): String {
        val sb = StringBuilder(value.length + 16)
        sb.append('"')
        for (ch in value) {
            when (ch) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                else -> if (ch.code < 0x20 || ch.code > 0x7E) {
                    sb.append("\\u").append(Integer.toHexString(ch.code).padStart(4, '0'))
                } else {
                    sb.append(ch)
                }
            }
        }
        sb.append('"')
        return sb.toString()
    }
}
