package app.ui.screen

import pair.PairCodeCacheEntry

/**
 * Commander 详情页 UI 状态。
 */
data class CommanderDetailUiState(
    val appId: String,
    val name: String,
    val author: String?,
    val version: String,
    val protectionLevel: String?,
    val licenseMode: String?,
    val updatedAt: Long,
    val pair: PairCodeCacheEntry?,
    val refreshing: Boolean,
    val allowBtShare: Boolean,
    val allowLanShare: Boolean,
    val savingPolicy: Boolean,
)
