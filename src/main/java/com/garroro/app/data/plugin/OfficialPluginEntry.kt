package com.garroro.app.data.plugin

/** 一条官方插件目录条目（解析 + 校验通过后的结构）。 */
data class OfficialPluginEntry(
    /** 插件包名。 */
    val packageName: String,
    val displayName: String,
    val description: String,
    val versionLabel: String,
    /** baseUrl + "/" + file 拼接已规范化的完整 URL。 */
    val directApkUrl: String?,
    val sha256: String?,
    val proDocSource: String,
    val loadableNote: String?,
    val sizeBytes: Long?,
    val toolbarCapable: Boolean,
    val systemInstall: Boolean,
    val versionCode: Int?,
)
