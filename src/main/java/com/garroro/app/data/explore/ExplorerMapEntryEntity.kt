/*
 * Immutable record of one explorer map entry; its payload is kept as raw JSON text.
 */
package com.garroro.app.data.explore

data class ExplorerMapEntryEntity(
    val id: String,
    val title: String,
    val payloadJson: String,
    val source: String,
    val version: Int,
    val updatedAt: Long,
)
