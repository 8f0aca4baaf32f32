/*
 * Result of executing a note upload plan; every field except success defaults to null or zero.
 */
package com.garroro.app.data.explore

data class NoteUploadExecuteOutcome(
    val success: Boolean,
    val noteId: String? = null,
    val sequenceId: String? = null,
    val draftStepCount: Int = 0,
    val reason: String? = null,
)
