/*
 * Holds one reply choice: its index, the returned message, and a nullable finish_reason.
 */
package com.garroro.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DeepSeekChoice(
    val index: Int,
    val message: DeepSeekMessage,
    @SerializedName("finish_reason") val finishReason: String?
)
