/*
 * Holds one function card for an app package: its name, description, an optional step range within
 * an arrival sequence, an entry activity, and tracking fields such as use count and status.
 */
package com.garroro.app.data.explore

/**
 * Unset fields default to status "DRAFT", a zero use count and capture time, and null verification
 * time.
 */
data class ExplorerFunctionCardEntity(
    val id: String,
    val appPackage: String,
    val name: String,
    val description: String,
    val arriveSeqId: String?,
    val arriveFromStep: Int?,
    val arriveToStep: Int?,
    val entryActivity: String?,
    val lastVerifiedAt: Long? = null,
    val useCount: Int = 0,
    val createdAt: Long,
    val updatedAt: Long,
    val source: String?,
    val status: String? = "DRAFT",
    val userRating: String? = null,
    val capabilityKey: String? = null,
    val capabilityName: String? = null,
    // 物理 action 捕获时间戳
    val capturedAt: Long = 0L,
    // app 版本号；null 表示 legacy/未知
    val appVersionCode: Long? = null
)
