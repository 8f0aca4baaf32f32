/*
 * Holds only a type string, which has no default and must be given.
 */
package com.garroro.app.data.remote.dto

data class DeepSeekThinking(
    val type: String
)
