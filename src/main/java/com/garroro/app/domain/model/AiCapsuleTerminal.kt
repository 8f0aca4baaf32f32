/*
 * Final outcome of a pipeline; the ids stay null and draftStepCount stays zero unless they are
 * set.
 */
package com.garroro.app.domain.model

data class AiCapsuleTerminal(
    val success: Boolean,
    val summary: String,
    /** true = 走人工编辑兜底。 */
    val manualFallback: Boolean = false,
    val noteId: String? = null,
    val sequenceId: String? = null,
    val draftStepCount: Int = 0
)
