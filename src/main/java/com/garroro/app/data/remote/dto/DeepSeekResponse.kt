/*
 * Holds one complete reply: an id, its choices, and usage that may be absent.
 */
package com.garroro.app.data.remote.dto

data class DeepSeekResponse(
    val id: String,
    val choices: List<DeepSeekChoice>,
    val usage: DeepSeekUsage?
)
