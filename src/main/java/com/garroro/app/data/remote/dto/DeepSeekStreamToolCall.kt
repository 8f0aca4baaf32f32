/*
 * A tool-call piece inside a streamed delta; every field has a default.
 */
package com.garroro.app.data.remote.dto

data class DeepSeekStreamToolCall(
    val index: Int = 0,
    val id: String? = null,
    val type: String? = null,
    val function: DeepSeekStreamToolFunction? = null
)
