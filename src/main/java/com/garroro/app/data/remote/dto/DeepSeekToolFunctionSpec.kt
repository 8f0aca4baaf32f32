/*
 * Describes one callable tool: its name, purpose and parameter schema.
 */
package com.garroro.app.data.remote.dto

data class DeepSeekToolFunctionSpec(
    val name: String,
    val description: String,
    val parameters: DeepSeekJsonSchemaObject
)
