package app.sequence

import com.google.gson.annotations.SerializedName

/**
 * 序列步骤的定位器：kind / value / fuzziness。
 */
data class SequenceLocatorIr(
    @SerializedName("kind") val kind: String,
    @SerializedName("value") val value: String,
    @SerializedName("fuzziness") val fuzziness: String,
)
