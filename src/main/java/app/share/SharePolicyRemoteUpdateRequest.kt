package app.share

import com.google.gson.annotations.SerializedName

/** Body of [com.garroro.app.data.remote.LicenseApiService.putPolicy]: only the two share flags. */
data class SharePolicyRemoteUpdateRequest(
    @SerializedName("allowBtShare") val allowBtShare: Boolean,
    @SerializedName("allowLanShare") val allowLanShare: Boolean
)
