package com.garroro.app.service.toolbar

import com.google.gson.annotations.SerializedName

/**
 * 工具栏插件槽位，以 JSON 列表持久化（字段名由 [SerializedName] 固定）。
 */
data class ToolbarPluginSlot(
    @SerializedName("id") val id: String,
    @SerializedName("kind") val kind: String,
    @SerializedName("packageName") val packageName: String?,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("addedAt") val addedAt: Long,
)
