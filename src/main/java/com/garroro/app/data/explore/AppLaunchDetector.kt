package com.garroro.app.data.explore

import com.garroro.app.domain.model.AiChatMessage
import org.json.JSONObject

/**
 * Finds the tool calls of a finished turn that name another app's package in their arguments
 * ("package", "packageName" or "pkg"), so the chat can offer to open that app. The app's own
 * package and calls of a turn still generating are left out.
 */
object AppLaunchDetector {
    data class Launch(val messageId: Long, val packageName: String)

    private val keys = listOf("package", "packageName", "pkg")

    fun detect(ownPackageName: String, messages: List<AiChatMessage>, isGenerating: Boolean): List<Launch> {
        if (isGenerating) return emptyList()
        val launches = ArrayList<Launch>()
        for (message in messages) {
            if (message !is AiChatMessage.ToolCall) continue
            val args = try { JSONObject(message.argumentsJson) } catch (e: Exception) { continue }
            val pkg = keys.map { args.optString(it, "") }.firstOrNull { it.isNotBlank() } ?: continue
            if (pkg != ownPackageName) launches.add(Launch(message.id, pkg))
        }
        return launches
    }
}
