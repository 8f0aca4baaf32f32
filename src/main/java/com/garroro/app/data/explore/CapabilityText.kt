package com.garroro.app.data.explore

object CapabilityText {
    /**
     * Runs of spaces, tabs or newlines become one space, then ends are trimmed: "  a\n\tb " gives
     * "a b".
     */
    fun normalizeWhitespace(value: String): String = value.replace(Regex("\\s+"), " ").trim()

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
