/*
 * Request body that sets the allowBtShare and allowLanShare flags for one sharePolicyKey, with a
 * publisher device id that may be null.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class SharePolicyPutRequest(
    @SerializedName("sharePolicyKey") val sharePolicyKey: String,
    @SerializedName("allowBtShare") val allowBtShare: Boolean,
    @SerializedName("allowLanShare") val allowLanShare: Boolean,
    @SerializedName("publisherDeviceId") val publisherDeviceId: String?
)
