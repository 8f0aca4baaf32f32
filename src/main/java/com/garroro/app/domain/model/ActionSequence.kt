package com.garroro.app.domain.model

/**
 * Domain entity: an ordered collection of [UserAction]s with metadata.
 */
data class ActionSequence(
    val id: Long = 0L,
    val name: String,
    val description: String?,
    val createdAt: Long,
    val updatedAt: Long,
    val actions: List<UserAction> = emptyList(),
)
