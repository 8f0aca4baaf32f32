/*
 * Publish reply that holds a code, its expiry time and an object id that may be null.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class PairPublishResponse(
    @SerializedName("code")
    var code: String,

    @SerializedName("expiresAt")
    var expiresAt: Long,

    @SerializedName("objectId")
    var objectId: String?
)
