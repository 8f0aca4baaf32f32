/*
 * Holds a card's id, optional capability key and status.
 */
package com.garroro.app.data.explore

data class CardKnowledge(
    val id: String,
    val capabilityKey: String?,
    val status: String,
)
