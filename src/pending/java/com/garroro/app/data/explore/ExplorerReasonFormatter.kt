package com.garroro.app.data.explore

import app.adapter.ActionMapper

object ExplorerReasonFormatter {
    fun formatTopReasons(
        limit: Int,
        reasons: Map<String, Number>,
    ): String? {
        val topReasons =
            reasons
                .filter { it.value.toInt() > 0 }
                .entries
                .sortedWith(
                    EntryKeyTieBreakComparator(
                        EntryValueComparator(),
                    ),
                ).take(kotlin.math.max(1, limit))
        // Null, not an empty string, when nothing survives the filter.
        if (topReasons.isEmpty()) {
            return null
        }
        return topReasons.joinToString(
            separator = "、",
            transform = ActionMapper(3),
        )
    }
}
