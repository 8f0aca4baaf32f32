/*
 * Builds a one-line summary from a reason-to-count map. Entries with non-positive counts are
 * dropped, the rest are sorted with EntryValueComparator wrapped in EntryKeyTieBreakComparator, at
 * least one is kept, and each is rendered as a label followed by its whole-number count.
 */
package com.garroro.app.data.explore

object ExplorerReasonFormatter {
    fun formatTopReasons(
        limit: Int,
        reasons: Map<String, Number>,
    ): String? {
        // Counts are cut to Int before the filter, so 0.7 is dropped. A limit of zero or below
        // still keeps one entry: limit 0 with {"timeout": 3} gives one entry.
        val topReasons =
            reasons
                .filter { it.value.toInt() > 0 }
                .entries
                .sortedWith(
                    EntryKeyTieBreakComparator<Any>(
                        EntryValueComparator<Any>(),
                    ),
                ).take(kotlin.math.max(1, limit))
        // An empty map, or one with no positive counts, yields null rather than an empty string.
        if (topReasons.isEmpty()) {
            return null
        }
        // The label comes from the key's part before ':'. "llm_failure:503" gets the llm_failure
        // label, and an unknown "foo:bar" shows as "foo".
        return topReasons.joinToString(
            separator = "、",
            // The body of kind 3 of the lambda pool app.adapter.ActionMapper (pending): a failure-reason
            // key turned into a readable label, joined with its count.
            transform = { (key, count) ->
                val trimmed = key.trim()
                val code = trimmed.substringBefore(':')
                val label = if (trimmed.isEmpty()) null else when (code) {
                    "daily_budget" -> "\u4eca\u65e5\u8111\u5224\u65ad\u9884\u7b97\u5df2\u7528\u5b8c"
                    "timeout" -> "AI \u5224\u65ad\u8d85\u65f6"
                    "no_key" -> "\u672a\u914d\u7f6e AI Key"
                    "unusable_response" -> "AI \u56de\u590d\u4e0d\u53ef\u7528"
                    "llm_failure" -> "\u6a21\u578b\u8c03\u7528\u5931\u8d25"
                    else -> if (!code.isBlank()) code else trimmed
                }
                (label ?: key) + " " + count.toInt()
            },
        )
    }
}
