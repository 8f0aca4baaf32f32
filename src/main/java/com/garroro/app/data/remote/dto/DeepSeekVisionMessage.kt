/*
 * Chat message whose content is either plain text or a list of parts, chosen through the two
 * factories.
 */
package com.garroro.app.data.remote.dto

data class DeepSeekVisionMessage(
    val role: String,
    val content: Any
) {
    companion object {
        fun text(role: String, text: String): DeepSeekVisionMessage =
            DeepSeekVisionMessage(role, text)

        fun parts(role: String, parts: List<DeepSeekContentPart>): DeepSeekVisionMessage =
            DeepSeekVisionMessage(role, parts)
    }
}
