/*
 * Used both in request message lists and in each reply choice; every field except role is nullable
 * and defaults to null, and SerializedName maps the snake_case keys.
 */
package com.garroro.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DeepSeekMessage(
    val role: String,
    val content: String? = null,
    @SerializedName("reasoning_content") val reasoningContent: String? = null,
    @SerializedName("tool_calls") val toolCalls: List<DeepSeekToolCall>? = null,
    @SerializedName("tool_call_id") val toolCallId: String? = null,
    val name: String? = null
)
