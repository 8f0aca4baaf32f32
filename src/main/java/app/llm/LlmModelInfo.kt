/*
 * Describes one model's capabilities and maps a requested thinking level onto the levels that
 * model lists.
 */
package app.llm

import com.garroro.app.domain.model.ThinkingLevel

data class LlmModelInfo(
    val id: String,
    val providerLabel: String?,
    val thinkingLevels: List<ThinkingLevel>,
    val canDisableThinking: Boolean = true,
    val supportsImage: Boolean = false,
    val isCustom: Boolean,
) {
    /**
     * A disabled request gives OFF, or the first listed level if thinking can't be disabled.
     * Otherwise it gives the highest listed level not above the request, or else the last listed
     * level.
     */
    fun clampThinkingLevel(level: ThinkingLevel): ThinkingLevel {
        if (!level.isEnabled) {
            return if (canDisableThinking) {
                ThinkingLevel.OFF
            } else {
                thinkingLevels.firstOrNull() ?: ThinkingLevel.OFF
            }
        }
        if (thinkingLevels.isEmpty()) return ThinkingLevel.OFF
        return thinkingLevels.lastOrNull { it.ordinal <= level.ordinal } ?: thinkingLevels.last()
    }
}
