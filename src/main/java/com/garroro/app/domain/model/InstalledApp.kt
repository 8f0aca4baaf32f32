package com.garroro.app.domain.model

/** An installed (packed or received) app, as read from installed_apps. */
data class InstalledApp(
    val id: String,
    val name: String,
    val encryptedFileName: String,
    val mainScript: String,
    val uiMainScript: String?,
    val rights: AppRights,
    val iconPath: String?,
    val version: String,
    val createdAt: Long,
    val updatedAt: Long,
    val protectionLevel: String?,
    val licenseMode: String?,
    val author: String?,
    val sharePolicyKey: String?,
    val allowBtShare: Boolean,
    val allowLanShare: Boolean,
)
