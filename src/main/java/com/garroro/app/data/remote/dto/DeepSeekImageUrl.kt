/*
 * Wraps an image location as a single url field, serving as the image_url payload.
 */
package com.garroro.app.data.remote.dto

data class DeepSeekImageUrl(val url: String)
