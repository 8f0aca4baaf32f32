package com.garroro.app.data.explore

import com.garroro.app.domain.model.AiChatMessage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Reads what one chat turn observed with the ui_observe tool (AiChatViewModel.saveExplorationMap):
 * the turn's messages, and the fields of the snapshot's JSON nodes.
 */
object UiObserveHelper {

    /**
     * The messages of the turn that holds the message [turnMessageId]: from the user message that
     * opened it up to (not including) the next user message. Empty when no message has that id.
     */
    fun contextMessagesFor(turnMessageId: Long, messages: List<AiChatMessage>): List<AiChatMessage> {
        val anchor = messages.indexOfFirst { it.id == turnMessageId }
        if (anchor < 0) return emptyList()
        val start = (anchor downTo 0).firstOrNull { messages[it] is AiChatMessage.User } ?: 0
        val next = (start + 1 until messages.size).firstOrNull { messages[it] is AiChatMessage.User } ?: messages.size
        return messages.subList(start, maxOf(next, anchor + 1))
    }

    /** [text] cut to [maxChars] characters, with "…" in place of the rest. */
    fun truncateText(maxChars: Int, text: String): String =
        if (text.length <= maxChars) text else text.take(maxChars) + "…"

    /** The string under [key]; null when it is missing, JSON null, not a primitive or blank. */
    fun getStringValue(obj: JsonObject, key: String): String? {
        val value = obj.get(key) as? JsonPrimitive ?: return null
        return value.asString.takeIf { it.isNotBlank() }
    }

    /** The boolean under [key]; null when it is missing or not a JSON boolean. */
    fun getBooleanValue(obj: JsonObject, key: String): Boolean? {
        val value = obj.get(key) as? JsonPrimitive ?: return null
        return if (value.isBoolean) value.asBoolean else null
    }

    /** The whole numbers of [array] (a node's bounds: left, top, right, bottom), in order. */
    fun collectIntValues(array: JsonArray): List<Int> =
        array.mapNotNull { element -> (element as? JsonPrimitive)?.takeIf { it.isNumber }?.asInt }
}
