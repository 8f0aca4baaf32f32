/*
 * One schema property, giving its JSON type and an optional description.
 */
package com.garroro.app.data.remote.dto

data class DeepSeekJsonSchemaProperty(
    val type: String,
    val description: String? = null
)
