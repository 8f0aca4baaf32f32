/*
 * A complete tool call with its id, a function, and type defaulting to "function".
 */
package com.garroro.app.data.remote.dto

data class DeepSeekToolCall(
    val id: String,
    val type: String = "function",
    val function: DeepSeekToolCallFunction
)
