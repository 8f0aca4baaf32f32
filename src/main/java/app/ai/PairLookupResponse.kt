/*
 * Lookup result that Gson fills from JSON with an app name, author, expiry time, sha256 string and
 * size in bytes, all held in mutable properties.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class PairLookupResponse(
    @SerializedName("appName")
    var appName: String,

    @SerializedName("author")
    var author: String,

    @SerializedName("expiresAt")
    var expiresAt: Long,

    @SerializedName("sha256")
    var sha256: String,

    @SerializedName("sizeBytes")
    var sizeBytes: Long
)
