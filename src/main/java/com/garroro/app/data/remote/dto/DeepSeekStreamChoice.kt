/*
 * One choice within a stream chunk; finishReason reads the JSON key finish_reason.
 */
package com.garroro.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DeepSeekStreamChoice(
    val index: Int = 0,
    val delta: DeepSeekStreamDelta? = null,
    @SerializedName("finish_reason")
    val finishReason: String? = null
)
