/*
 * Wraps one streamed chunk; choices is nullable, so callers must null-check it.
 */
package com.garroro.app.data.remote.dto

data class DeepSeekStreamChunk(
    val choices: List<DeepSeekStreamChoice>? = null
)
