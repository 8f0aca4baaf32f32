/*
 * Holds a named script's content with optional description, timestamps and source sequence id.
 */
package com.garroro.app.domain.model

data class Script(
    val id: Long = 0L,
    val name: String,
    val content: String,
    val description: String?,
    val createdAt: Long,
    val updatedAt: Long,
    val sourceSequenceId: Long?
)
