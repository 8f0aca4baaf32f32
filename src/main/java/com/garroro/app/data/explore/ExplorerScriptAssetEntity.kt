package com.garroro.app.data.explore

/**
 * 脚本资产记录。
 */
data class ExplorerScriptAssetEntity(
    val id: String,
    val appPackage: String,
    val name: String,
    val summary: String,
    val codeText: String,
    val codeSha256: String,
    val source: String,
    val versionFingerprint: String?,
    val deviceFingerprint: String?,
    val useCount: Int,
    val lastUsedAt: Long?,
    val status: String,
    val provenanceJson: String?,
    val createdAt: Long,
    val updatedAt: Long,
)
