/*
 * Turns model-style text that may wrap JSON in Markdown fences or extra prose into a
 * StyleProfileDraft. parseDraft calls extractJson to cut out the outermost braces, parses the
 * result with Gson, and reads fields through readString and readStringList. It then normalizes the
 * fields with StyleProfileValidator, rejects incomplete drafts and caps their lengths. Every
 * failure ends up as a failed Result rather than an exception.
 */
package app.style

import com.google.gson.JsonObject
import com.google.gson.JsonParser

public object StyleDraftParser {
    /**
     * Both the explicit throws and the require checks happen inside runCatching, so each one
     * becomes Result.failure carrying its message.
     */
    public fun parseDraft(text: String): Result<StyleProfileDraft> = runCatching {
        val json = extractJson(text = text)
        val element = try {
            JsonParser.parseString(json)
        } catch (e: Exception) {
            // The Gson error is wrapped so the caller gets a uniform IllegalArgumentException
            // message, with the original kept as the cause.
            throw IllegalArgumentException("\u6a21\u578b\u8fd4\u56de\u4e0d\u662f\u5408\u6cd5 JSON\uff0c\u8bf7\u91cd\u8bd5", e)
        }
        require(element.isJsonObject) { "\u6a21\u578b\u8fd4\u56de\u4e0d\u662f JSON \u5bf9\u8c61\uff0c\u8bf7\u91cd\u8bd5" }
        val node = element.asJsonObject
        // A missing, null or non-primitive key becomes "" through orEmpty, so the checks below
        // reject it instead of failing on null.
        val displayName = StyleProfileValidator.truncateName(readString(obj = node, key = "displayName").orEmpty())

        val tagline = StyleProfileValidator.toSingleLine(readString(obj = node, key = "tagline").orEmpty())

        val guidance = StyleProfileValidator.normalizeDescription(readString(obj = node, key = "guidance").orEmpty())

        require(!displayName.isBlank()) { "\u6a21\u578b\u8fd4\u56de\u7f3a\u5c11\u98ce\u683c\u540d\uff0c\u8bf7\u91cd\u8bd5" }
        require(!tagline.isBlank()) { "\u6a21\u578b\u8fd4\u56de\u7f3a\u5c11\u98ce\u683c\u5b9a\u4f4d\uff0c\u8bf7\u91cd\u8bd5" }
        // Guidance must be at least 60 characters after normalization and is then capped at 1600;
        // for a 2000-character text, the first 1600 are kept and trailing whitespace is trimmed.
        // The tagline is capped at 80 characters and each rule list at 8 entries.
        require(guidance.length >= 60) { "\u6a21\u578b\u8fd4\u56de\u7684\u98ce\u683c\u8bf4\u660e\u592a\u77ed\uff0c\u8bf7\u91cd\u8bd5" }
        StyleProfileDraft(displayName = displayName, tagline = tagline.take(80), guidance = guidance.take(1600).trimEnd(), doRules = StyleProfileValidator.sanitizeList(readStringList(obj = node, key = "do")).take(8), avoidRules = StyleProfileValidator.sanitizeList(readStringList(obj = node, key = "avoid")).take(8))
    }

    // Strips Markdown code fences and keeps the text from the first '{' to the last '}'.
    public fun extractJson(text: String): String {
        var cleaned: String
        cleaned = text.trim()
        if (cleaned.startsWith("```", ignoreCase = false)) {
            // "```json" and "```JSON" are tried before the bare fence so the language tag is
            // removed together with it.
            cleaned = cleaned.removePrefix("```json").removePrefix("```JSON").removePrefix("```").trim()
        }
        if (cleaned.endsWith("```", ignoreCase = false)) {
            cleaned = cleaned.removeSuffix("```").trim()
        }
        val start = cleaned.indexOf('{')
        val end = cleaned.lastIndexOf('}')
        // Text with no '{', or whose last '}' comes before its first '{' (such as "} {"), is
        // rejected here.
        if (start < 0 || end <= start) {
            throw IllegalArgumentException("\u6a21\u578b\u8fd4\u56de\u4e0d\u662f\u5408\u6cd5 JSON\uff0c\u8bf7\u91cd\u8bd5")
        }
        // For example, "Sure: {\"a\":1} done" yields {"a":1}. Nested braces are kept because the
        // cut runs from the first '{' to the last '}'.
        val substring = cleaned.substring(start, end + 1)
        return substring
    }

    public fun readString(obj: JsonObject, key: String): String? {
        val value = obj.get(key) ?: return null
        // Arrays, objects and JSON null give null, while numbers and booleans come back in their
        // string form.
        if (value.isJsonNull || !value.isJsonPrimitive) {
            return null
        }
        return runCatching {
            value.asString
        }.getOrNull()
    }

    public fun readStringList(obj: JsonObject, key: String): List<String> {
        val value = obj.get(key) ?: return emptyList()
        if (!value.isJsonArray) {
            return emptyList()
        }
        // Only string primitives are kept, so ["a", 1, null] becomes ["a"]. Unlike readString,
        // numbers are dropped here.
        return value.asJsonArray.mapNotNull { it ->
            if (it.isJsonPrimitive && it.asJsonPrimitive.isString) {
                runCatching {
                    it.asString
                }.getOrNull()
            } else {
                null
            }
        }
    }
}
