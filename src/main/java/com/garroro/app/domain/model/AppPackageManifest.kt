/*
 * Describes an app package manifest that Gson maps to and from JSON, binding each property to the
 * key named in its SerializedName annotation, with an optional nested remote section.
 */
package com.garroro.app.domain.model

import com.google.gson.annotations.SerializedName

/**
 * When built through the constructor, only name and mainScript must be supplied; version falls
 * back to "1.0.0" and every other field to null.
 */
data class AppPackageManifest(
    @SerializedName("name") val name: String,
    @SerializedName("version") val version: String = "1.0.0",
    @SerializedName("mainScript") val mainScript: String,
    @SerializedName("uiMainScript") val uiMainScript: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("protectionLevel") val protectionLevel: String? = null,
    @SerializedName("licenseMode") val licenseMode: String? = null,
    @SerializedName("packageId") val packageId: String? = null,
    @SerializedName("sharePolicyKey") val sharePolicyKey: String? = null,
    @SerializedName("remote") val remote: RemoteDecl? = null,
) {
    /**
     * An absent fragments list becomes an empty list, while permissions and bioUnlock stay null.
     */
    data class RemoteDecl(
        @SerializedName("fragments") val fragments: List<String> = emptyList(),
        @SerializedName("permissions") val permissions: List<String>? = null,
        @SerializedName("bioUnlock") val bioUnlock: Boolean? = null,
    )
}
