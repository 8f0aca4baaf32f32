/*
 * Gson model of the update endpoint's JSON; absent fields take these defaults, so a missing
 * forceUpdate counts as mandatory and missing numbers read as 0.
 */
package app.update

import com.google.gson.annotations.SerializedName

/** GET v1/app/update */
data class AppUpdateResponse(
    @SerializedName("versionCode") val versionCode: Int = 0,
    @SerializedName("versionName") val versionName: String? = null,
    @SerializedName("versionLabel") val versionLabel: String? = null,
    @SerializedName("forceUpdate") val forceUpdate: Boolean = true,
    @SerializedName("downloadUrl") val downloadUrl: String? = null,
    @SerializedName("apkUrl") val apkUrl: String? = null,
    @SerializedName("sha256") val sha256: String? = null,
    @SerializedName("sizeBytes") val sizeBytes: Long = 0L,
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("uploadedAt") val uploadedAt: Long = 0L,
) {
    /**
     * downloadUrl wins over apkUrl; blank strings count as absent, and the result is null when
     * neither is usable.
     */
    val resolveDownloadUrl: String?
        get() = downloadUrl?.takeIf { it.isNotBlank() }
            ?: apkUrl?.takeIf { it.isNotBlank() }
}
