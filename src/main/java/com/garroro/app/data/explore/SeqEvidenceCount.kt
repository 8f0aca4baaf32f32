package com.garroro.app.data.explore

/** 按 [seqId] 统计的屏幕数与控件数。 */
data class SeqEvidenceCount(
    val seqId: String,
    val screenCount: Int,
    val controlCount: Int,
)
