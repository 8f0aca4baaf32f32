package com.garroro.app.data.explore

/**
 * 同一页面的一次变体记录（内容、可交互元素与到达信息）。
 */
data class ExplorerScreenVariantEntity(
    val id: String,
    val appPackage: String,
    val screenId: String,
    val fingerprint: String,
    val contentJson: String,
    val interactiveJson: String,
    val arriveJson: String?,
    val status: String,
    val capturedAt: Long,
    val createdAt: Long,
)
