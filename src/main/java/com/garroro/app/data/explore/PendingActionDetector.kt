package com.garroro.app.data.explore

import com.garroro.app.domain.model.AiChatMessage

/**
 * Finds the app the last finished turn worked in, so the chat can offer to open it: when enabled
 * and nothing is generating, the last tool call after the last user message that names another
 * package (see [AppLaunchDetector]) gives the call's message id and that package.
 */
object PendingActionDetector {
    data class Match(val messageId: Long, val label: String)

    fun detect(messages: List<AiChatMessage>, isGenerating: Boolean, enabled: Boolean): Match? {
        if (!enabled || isGenerating) return null
        val turnStart = messages.indexOfLast { it is AiChatMessage.User } + 1
        val launch = AppLaunchDetector.detect("", messages.subList(turnStart, messages.size), false).lastOrNull()
            ?: return null
        return Match(launch.messageId, launch.packageName)
    }
}
