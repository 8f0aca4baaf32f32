package app.ai

import com.google.gson.annotations.SerializedName

/** Reply to a pair-code claim; an absent downloadCount reads as 0. */
data class PairClaimResponse(
    @SerializedName("appId")
    var appId: String,
    @SerializedName("packageName")
    var packageName: String,
    @SerializedName("author")
    var author: String,
    @SerializedName("downloadCount")
    var downloadCount: Long
)
