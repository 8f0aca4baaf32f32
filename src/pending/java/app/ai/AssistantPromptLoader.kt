package app.ai

import app.di.InjectedApplication
import java.util.concurrent.ConcurrentHashMap

internal class AssistantPromptLoader(
    private val appContext: InjectedApplication
) {
    private val promptCache = ConcurrentHashMap<String, String>()

    /**
     * Returns null when the asset is missing, cannot be read, or is blank after trimming.
     */
    fun loadPrompt(assetName: String): String? {
        val path = "prompts/ai_assistant_system_prompt_${assetName}.txt"
        return runCatching {
            appContext.assets.open(path).bufferedReader().use { it.readText() }.trim()
        }.getOrNull()?.takeIf { it.isNotBlank() }
    }
}
