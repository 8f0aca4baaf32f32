package com.garroro.app.domain.model

/**
 * Click/action recorded event.
 */
data class ClickRecordedEvent(
    val actionType: ActionType,
    val targetText: String?,
    val timestamp: Long = System.currentTimeMillis(),
    val stepCount: Int,
)
