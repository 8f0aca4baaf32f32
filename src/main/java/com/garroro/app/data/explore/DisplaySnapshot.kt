package com.garroro.app.data.explore

/**
 * 目标节点的显示状态快照。
 */
data class DisplaySnapshot(
    val exists: Boolean,
    val packageName: String?,
    val text: String?,
    val desc: String?,
    val checked: Boolean?,
    val selected: Boolean?,
    val enabled: Boolean?,
    val clickable: Boolean?
)
