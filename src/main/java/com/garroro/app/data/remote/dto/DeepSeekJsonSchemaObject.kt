/*
 * Describes an object JSON schema with named properties and the list of required property names.
 */
package com.garroro.app.data.remote.dto

data class DeepSeekJsonSchemaObject(
    val type: String = "object",
    val properties: Map<String, DeepSeekJsonSchemaProperty> = emptyMap(),
    val required: List<String> = emptyList()
)
