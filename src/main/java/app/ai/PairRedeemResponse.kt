/*
 * Redeem reply that Gson fills with a download URL, the sha256 string and byte size, and the
 * author, app name and expiry time.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class PairRedeemResponse(
    @SerializedName("downloadUrl")
    var downloadUrl: String,

    @SerializedName("sha256")
    var sha256: String,

    @SerializedName("sizeBytes")
    var sizeBytes: Long,

    @SerializedName("author")
    var author: String,

    @SerializedName("appName")
    var appName: String,

    @SerializedName("expiresAt")
    var expiresAt: Long
)
