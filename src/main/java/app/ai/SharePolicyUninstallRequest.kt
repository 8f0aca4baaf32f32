/*
 * Request body that carries a sharePolicyKey and a publisher device id that may be null.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class SharePolicyUninstallRequest(
    @SerializedName("sharePolicyKey") val sharePolicyKey: String,
    @SerializedName("publisherDeviceId") val publisherDeviceId: String?
)
