/*
 * Remote copy of a share policy with its key, the two sharing flags, and uninstallAt and updatedAt
 * stored as Long values, all held in mutable properties.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class SharePolicyRemoteResponse(
    @SerializedName("sharePolicyKey")
    var sharePolicyKey: String,

    @SerializedName("allowBtShare")
    var allowBtShare: Boolean,

    @SerializedName("allowLanShare")
    var allowLanShare: Boolean,

    @SerializedName("uninstallAt")
    var uninstallAt: Long,

    @SerializedName("updatedAt")
    var updatedAt: Long
)
