/*
 * Reads a named system prompt text file from the app's assets and returns its trimmed text, or
 * null when the file is missing, unreadable or blank.
 */
package app.ai

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class AssistantPromptLoader(
    val context: Context
) {
    val promptCache = ConcurrentHashMap<String, String>()

    fun loadPrompt(assetName: String): String? {
        val path = "prompts/ai_assistant_system_prompt_${assetName}.txt"
        return runCatching {
            context.assets.open(path).bufferedReader().use { it.readText() }.trim()
        }.getOrNull()?.takeIf { it.isNotBlank() }
    }
}
