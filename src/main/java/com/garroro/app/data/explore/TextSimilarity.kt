package com.garroro.app.data.explore

import kotlin.math.max

/**
 * Whitespace- and case-insensitive text similarity based on the Levenshtein
 * edit distance, plus the small value types used alongside it.
 */
object TextSimilarity {

    /** Collapse whitespace runs, trim and lowercase for a robust comparison. */
    fun normalize(s: String): String =
        s.replace(Regex("\\s+"), " ").trim().lowercase()

    /**
     * Levenshtein edit distance on the normalized texts (two rolling rows).
     *
     * Returns a `[0,1]` similarity: `1` identical, `0` totally different.
     * Both-blank counts as equal (`1`); a blank vs non-blank is `0`.
     */
    fun similarity(a: String, b: String): Double {
        val s = normalize(a)
        val targetText = normalize(b)
        // Past these blank checks both lengths are at least 1, so the division below never divides
        // by zero.
        if (s.isEmpty() && targetText.isEmpty()) return 1.0
        if (s.isEmpty() || targetText.isEmpty()) return 0.0
        // Classic Levenshtein edit distance with two rolling rows.
        val prev = IntArray(targetText.length + 1) { it }
        val curr = IntArray(targetText.length + 1)
        for (i in 1..s.length) {
            curr[0] = i
            for (j in 1..targetText.length) {
                val cost = if (s[i - 1] == targetText[j - 1]) 0 else 1
                curr[j] = minOf(
                    prev[j] + 1, // deletion
                    minOf(curr[j - 1] + 1, prev[j - 1] + cost), // insertion / substitution
                )
            }
            // Copy, not swap: curr is rewritten on the next pass, and after the last pass prev
            // holds the final row, which is why the result reads prev.
            for (k in prev.indices) prev[k] = curr[k]
        }
        // Distance scaled by the longer text, e.g. "kitten" vs "sitting": distance 3, longer
        // length 7, so 1 - 3/7 ≈ 0.571.
        return 1.0 - prev[targetText.length].toDouble() / max(s.length, targetText.length)
    }

    /** Value of a string JSON field, or null if absent, JSON null or blank. */
    fun nonBlankString(obj: com.google.gson.JsonObject, key: String): String? =
        obj.get(key)?.takeIf { it !is com.google.gson.JsonNull }?.asString?.takeIf { !it.isBlank() }

    /** A clickable anchor candidate on the page: its locator kind and value, plus an optional label. */
    data class AnchorCandidate(
        val kind: String,
        val value: String,
        val clickable: Boolean = true,
        val label: String?,
    )

    /** A recorded step's locator change: the step (sequence and ordinal), the
     *  locator kind and value it now uses, and how fuzzy that locator is. */
    data class StepLocatorChange(
        val sequenceId: String,
        val ord: Int,
        val kind: String,
        val value: String,
        val fuzziness: String,
    )
}
