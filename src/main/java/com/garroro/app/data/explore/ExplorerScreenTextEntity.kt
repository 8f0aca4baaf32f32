package com.garroro.app.data.explore

/**
 * 页面中某个可见文本槽位的学习统计：
 * slot 稳定标识 -> 累计统计 + 当前值。
 */
data class ExplorerScreenTextEntity(
    val id: String,
    val screenId: String,
    val appPackage: String,
    val slotKey: String,
    val text: String,
    val cls: String?,
    val resourceId: String?,
    val boundsJson: String,
    val active: Boolean,
    val observations: Int,
    val valueChanges: Int,
    val firstSeenAt: Long,
    val lastSeenAt: Long,
    val createdAt: Long,
    val updatedAt: Long,
)
