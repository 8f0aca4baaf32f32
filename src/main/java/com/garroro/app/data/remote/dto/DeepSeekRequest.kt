/*
 * Builds the chat request body, where only messages must be given and model, temperature and
 * max_tokens fall back to defaults.
 */
package com.garroro.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Stream, tools, tool_choice, thinking and reasoning_effort default to null, so with Gson's
 * default settings they are left out of the JSON unless set.
 */
data class DeepSeekRequest(
    val model: String = "deepseek-flash",
    val messages: List<DeepSeekMessage>,
    val temperature: Float = 0.7f,
    @SerializedName("max_tokens") val maxTokens: Int = 4096,
    val stream: Boolean? = null,
    val tools: List<DeepSeekToolDefinition>? = null,
    @SerializedName("tool_choice") val toolChoice: String? = null,
    val thinking: DeepSeekThinking? = null,
    @SerializedName("reasoning_effort") val reasoningEffort: String? = null
)
