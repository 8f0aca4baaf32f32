/*
 * Stats reply for a pair, holding an app name, author, expiry time, a download count stored as a
 * Long and an expired flag.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class PairStatsResponse(
    @SerializedName("appName")
    var appName: String,

    @SerializedName("author")
    var author: String,

    @SerializedName("expiresAt")
    var expiresAt: Long,

    @SerializedName("downloadCount")
    var downloadCount: Long,

    @SerializedName("expired")
    var expired: Boolean
)
