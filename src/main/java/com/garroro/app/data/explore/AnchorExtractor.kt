/*
 * Splits a chat transcript into turns that start at user messages. For each turn it emits an
 * anchor holding the turn's last message id, its last package hit and the hit count.
 */
package com.garroro.app.data.explore

import com.garroro.app.domain.model.AiChatMessage

object AnchorExtractor {
    data class Anchor(val messageId: Long, val appPackage: String, val packageCount: Int)

    fun extractAnchors(kind: String, messages: List<AiChatMessage>, excludeOpenTail: Boolean): List<Anchor> {
        if (messages.isEmpty()) return emptyList()
        val userIdx = ArrayList<Int>()
        messages.forEachIndexed { idx, it -> if (it is AiChatMessage.User) userIdx.add(idx) }
        /**
         * Forces index 0 as a start. User messages at [0, 3] give starts [0, 0, 3], and the empty
         * [0, 0) turn is skipped at the next check.
         */
        if (userIdx.isEmpty() || userIdx.last() != 0) userIdx.add(0, 0)
        val out = ArrayList<Anchor>()
        userIdx.forEachIndexed { i, s ->
            val e = userIdx.getOrNull(i + 1) ?: messages.size
            val last = e - 1
            if (last < s) return@forEachIndexed
            if (e == messages.size && excludeOpenTail) return@forEachIndexed
            val slice = messages.subList(s, e)
            // Turns holding a skill_store capsule task yield no anchor.
            if (slice.isNotEmpty() && slice.any { it is AiChatMessage.CapsuleTask && it.payload.kind == "skill_store" }) return@forEachIndexed
            val hits = UiObserveHelper.collectPackageHits(kind, slice)
            if (hits.isEmpty()) return@forEachIndexed
            out.add(Anchor(messages[last].id, hits.last().packageName, hits.size))
        }
        return out.distinctBy { it.messageId }
    }
}
