package app.llm

import com.garroro.app.domain.model.ThinkingLevel

/**
 * The LLM settings as [LlmConfig2] holds them: endpoint, key, model, sampling and the model group
 * that a turn falls back through.
 */
data class LlmConfig(
    val apiKey: String = "",
    val baseUrl: String = LlmConfig2.DEFAULT_BASE_URL,
    val model: String = LlmConfig2.DEFAULT_MODEL,
    val temperature: Float = 0.7f,
    val maxTokens: Int = 4096,
    val thinkingLevel: ThinkingLevel = ThinkingLevel.HIGH,
    val useGroup: Boolean = true,
    val groupMembers: List<String> = ModelCatalog.supportedModels,
    val customModels: List<String> = emptyList(),
) {
    /** The group's models in the order a turn tries them. */
    fun fallbackChain(): ModelChain = ModelChain(groupMembers)

    /** Catalogue info for the selected model. */
    fun toModelOption(): LlmModelInfo = ModelCatalog.getModelInfo(model, model in customModels)
}
