/*
 * Keeps the built-in model IDs, maps retired IDs to current ones, and builds an LlmModelInfo for
 * any ID.
 */
package app.llm

import com.garroro.app.domain.model.ThinkingLevel

object ModelCatalog {
    val supportedModels = listOf("deepseek-flash", "deepseek-v4-pro")

    /**
     * Every retired ID maps to the flash model, and keys are matched against the trimmed input.
     */
    private val modelAliases = mapOf(
        "deepseek-chat" to "deepseek-flash",
        "deepseek-reasoner" to "deepseek-flash",
        "deepseek-v4-flash" to "deepseek-flash",
        "deepseek-v4-flash-vision-exp" to "deepseek-flash",
    )

    private val thinkingLevels = listOf(ThinkingLevel.LOW, ThinkingLevel.HIGH, ThinkingLevel.MAX)

    /**
     * An ID with no alias is returned exactly as given, untrimmed.
     */
    fun migrateModelId(modelId: String): String {
        val trimmed = modelId.trim()
        return modelAliases[trimmed] ?: modelId
    }

    /**
     * Matching is case-insensitive. IDs starting with "deepseek" get that provider label, plus
     * image support if they contain "flash". Any other ID gets the other label and no image
     * support. Both cases share the same thinking levels and the default canDisableThinking.
     */
    fun getModelInfo(modelId: String, isCustom: Boolean): LlmModelInfo {
        val lower = modelId.lowercase()
        return when {
            lower.startsWith("deepseek") -> {
                LlmModelInfo(
                    id = modelId,
                    providerLabel = "DeepSeek",
                    thinkingLevels = thinkingLevels,
                    supportsImage = "flash" in lower,
                    isCustom = isCustom,
                )
            }
            else -> {
                LlmModelInfo(
                    id = modelId,
                    providerLabel = "OpenAI",
                    thinkingLevels = thinkingLevels,
                    supportsImage = false,
                    isCustom = isCustom,
                )
            }
        }
    }
}
