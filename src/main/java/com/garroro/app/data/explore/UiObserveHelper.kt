package com.garroro.app.data.explore

import com.garroro.app.domain.model.AiChatMessage
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** Reads what one chat turn observed with the ui_observe tool. */
object UiObserveHelper {
    /** A package seen in a chat's `ui_observe` results, with how often it was seen. */
    data class PackageHit(val packageName: String, val count: Int)

    /** Boolean value of a JSON field, or null if absent, JSON null or not readable as a boolean. */
    internal fun getBooleanValue(b: JsonObject, key: String): Boolean? =
        (b.get(key)?.takeIf { it !is JsonNull }?.let { runCatching { it.asBoolean }.getOrNull() })

    /** String value of a JSON field, or null if absent, JSON null or not readable as a string. */
    internal fun getStringValue(b: JsonObject, key: String): String? =
        (b.get(key)?.takeIf { it !is JsonNull }?.let { runCatching { it.asString }.getOrNull() })

    /** Count a chat's successful `ui_observe` results by the `packageName` parsed from
     *  their JSON text, skipping blank names and [currentPkg]. */
    internal fun collectPackageHits(currentPkg: String, messages: List<AiChatMessage>): List<PackageHit> {
        // Insertion order is kept, and sortedWith is stable, so ties under the comparator stay in
        // first-seen order.
        val counts = LinkedHashMap<String, Int>()
        messages.forEach { m ->
            if (m is AiChatMessage.ToolResult && !m.isError && m.toolName == "ui_observe") {
                // Malformed text or a missing field yields an empty name, which is skipped.
                val pkg = runCatching { getStringValue(JsonParser.parseString(m.text).asJsonObject, "packageName") }
                    .getOrNull()?.trim().orEmpty()
                if (pkg.isNotBlank() && pkg != currentPkg) counts[pkg] = (counts[pkg] ?: 0) + 1
            }
        }
        return counts.entries.map { PackageHit(it.key, it.value) }.sortedWith(CandidateRankComparator<PackageHit>())
    }

    /** Int values of a JSON array's items, skipping any item that can't be read as an int. */
    internal fun collectIntValues(a: JsonArray): ArrayList<Int> {
        val out = ArrayList<Int>()
        for (i in 0 until a.size()) {
            val v = runCatching { a.get(i).asInt }.getOrNull()
            if (v != null) out.add(v)
        }
        return out
    }

    /** One-line rendering of potentially long page text (collapse the whitespace,
     *  trim, then cap at [max] characters with an ellipsis). */
    internal fun truncateText(max: Int, input: String): String {
        val one = input.replace(Regex("\\s+"), " ").trim()
        // E.g. max 5, "a  b\n c d" becomes "a b c d" (7 chars), then "a b c…"; output is at most max +
        // 1 characters.
        return if (one.length > max) one.take(max) + "…" else one
    }

    /** The slice of [messages] belonging to the run that ends at message [id] — from the
     *  nearest preceding user message through [id]. Empty if the run can't be located. */
    internal fun contextMessagesFor(id: Long, messages: List<AiChatMessage>): List<AiChatMessage> {
        val idx = messages.indexOfFirst { it.id == id }
        if (idx < 0) return emptyList()
        var start = 0
        // If no user message precedes id, start stays 0 and the slice begins at the list's first
        // message.
        for (i in idx downTo 0) if (messages[i] is AiChatMessage.User) { start = i; break }
        return messages.subList(start, idx + 1)
    }
}
