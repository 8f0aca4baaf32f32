/*
 * Names the called function; its arguments travel as one string, not parsed.
 */
package com.garroro.app.data.remote.dto

data class DeepSeekToolCallFunction(
    val name: String,
    val arguments: String
)
