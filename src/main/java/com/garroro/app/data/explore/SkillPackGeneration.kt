package com.garroro.app.data.explore

/**
 * Holds one generation's raw JSON with its token counts, model and prompt version.
 */
data class SkillPackGeneration(
    val rawJson: String,
    val tokensIn: Long,
    val tokensOut: Long,
    val model: String,
    val promptVersion: String,
    /** Number of LLM calls made for this generation. */
    val llmCalls: Int,
)
