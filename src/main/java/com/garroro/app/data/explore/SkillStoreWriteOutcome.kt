package com.garroro.app.data.explore

/**
 * 一次完整的 skill 写库尝试结果。
 */
data class SkillStoreWriteOutcome(
    val success: Boolean,
    val noteId: String?,
    val sequenceId: String? = null,
    val stepCount: Int = 0,
    val screenCount: Int = 0,
    val controlCount: Int = 0,
    val reason: String? = null,
)
