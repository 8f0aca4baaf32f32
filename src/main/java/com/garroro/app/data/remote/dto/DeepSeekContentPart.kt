/*
 * Describes one piece of multipart message content, marked by type as either text or an image
 * reference.
 */
package com.garroro.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DeepSeekContentPart(
    val type: String,
    val text: String? = null,
    @SerializedName("image_url") val imageUrl: DeepSeekImageUrl? = null
) {
    /**
     * These factories keep type and payload matched: text() fills only text, and image() wraps a
     * data URI in imageUrl and leaves text null.
     */
    companion object {
        fun text(text: String): DeepSeekContentPart = DeepSeekContentPart(type = "text", text = text)
        fun image(dataUri: String): DeepSeekContentPart = DeepSeekContentPart(
            type = "image_url",
            imageUrl = DeepSeekImageUrl(dataUri)
        )
    }
}
