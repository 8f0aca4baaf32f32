/*
 * Carries what one stream chunk adds: role, text, reasoning text read from reasoning_content, and
 * tool-call pieces from tool_calls, each null when absent.
 */
package com.garroro.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DeepSeekStreamDelta(
    val role: String? = null,
    val content: String? = null,
    @SerializedName("reasoning_content")
    val reasoningContent: String? = null,
    @SerializedName("tool_calls")
    val toolCalls: List<DeepSeekStreamToolCall>? = null
)
