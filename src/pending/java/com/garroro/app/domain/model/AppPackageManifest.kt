package com.garroro.app.domain.model

import e5.b_2

/**
 * Only name and mainScript lack defaults; version falls back to "1.0.0" and the other fields to
 * null.
 */
data class AppPackageManifest(
    @b_2("name") val name: String,
    @b_2("version") val version: String = "1.0.0",
    @b_2("mainScript") val mainScript: String,
    @b_2("uiMainScript") val uiMainScript: String? = null,
    @b_2("icon") val icon: String? = null,
    @b_2("author") val author: String? = null,
    @b_2("description") val description: String? = null,
    @b_2("protectionLevel") val protectionLevel: String? = null,
    @b_2("licenseMode") val licenseMode: String? = null,
    @b_2("packageId") val packageId: String? = null,
    @b_2("sharePolicyKey") val sharePolicyKey: String? = null,
    @b_2("remote") val remote: RemoteDecl? = null,
) {
    /**
     * Omitted fragments become an empty list, but permissions and bioUnlock stay null.
     */
    data class RemoteDecl(
        @b_2("fragments") val fragments: List<String> = emptyList(),
        @b_2("permissions") val permissions: List<String>? = null,
        @b_2("bioUnlock") val bioUnlock: Boolean? = null,
    )
}
