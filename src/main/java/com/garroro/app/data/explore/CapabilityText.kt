package com.garroro.app.data.explore

object CapabilityText {
    /**
     * Runs of spaces, tabs or newlines become one space, then ends are trimmed: "  a\n\tb " gives
     * "a b".
     */
    fun normalizeWhitespace(value: String): String = value.replace(Regex("\\s+"), " ").trim()

    /** Same as [normalizeWhitespace] (the name the feed builder calls). */
    fun normalizeSpaces(value: String): String = normalizeWhitespace(value)

    /**
     * The intro read from a card's own description: its first sentence (cut at 。；; or a line
     * break), at most 60 characters; null when the description is blank or is the scan's
     * generated "扫描生成的可复用路径技能" text.
     */
    fun interpretSegment(card: CardInput): String? {
        val text = normalizeWhitespace(card.description)
        if (text.isBlank() || text.startsWith("扫描生成的可复用路径技能")) return null
        val head = card.description.split('。', '；', ';', '\n').firstOrNull { it.isNotBlank() }?.let { normalizeWhitespace(it) } ?: return null
        return if (head.length > 60) head.take(59) + "…" else head
    }

    data class CardInput(
        val id: String,
        val name: String,
        val description: String,
        val status: String,
        val capabilityKey: String?,
        val capabilityName: String?,
    )

    data class Capability(
        val cardId: String,
        val name: String,
        val intro: String,
        val interpreted: Boolean,
        val evidenceCount: Int,
        val capabilityKey: String,
        val memberCardIds: ArrayList<String>,
    )
}
