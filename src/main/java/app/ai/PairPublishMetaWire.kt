/*
 * Publish metadata that Gson serializes under the names shown. appId, packageId and
 * publisherDeviceId may be null, while author, appName and sha256 are required.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class PairPublishMetaWire(
    @SerializedName("author") val author: String,
    @SerializedName("appName") val appName: String,
    @SerializedName("appId") val appId: String?,
    @SerializedName("packageId") val packageId: String?,
    @SerializedName("publisherDeviceId") val publisherDeviceId: String?,
    @SerializedName("sha256") val sha256: String
)
