/*
 * Body of a vision chat request; stream and thinking default to null, so callers may leave them
 * out.
 */
package com.garroro.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DeepSeekVisionRequest(
    val model: String,
    val messages: List<DeepSeekVisionMessage>,
    val temperature: Float,
    @SerializedName("max_tokens") val maxTokens: Int,
    val stream: Boolean? = null,
    val thinking: DeepSeekThinking? = null
)
