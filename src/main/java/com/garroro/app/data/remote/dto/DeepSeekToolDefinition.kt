/*
 * Pairs a function spec with a type that defaults to "function".
 */
package com.garroro.app.data.remote.dto

data class DeepSeekToolDefinition(
    val type: String = "function",
    val function: DeepSeekToolFunctionSpec
)
