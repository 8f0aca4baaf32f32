/*
 * Holds one replayable sequence, with Gson keys fixed by annotations so that renaming a property
 * leaves the JSON unchanged.
 */
package app.sequence

import com.google.gson.annotations.SerializedName

/**
 * 序列回放 IR（v1），经 Gson 序列化。appPackage 可为空。
 */
data class SequenceIr(
    @SerializedName("version") val version: Int,
    @SerializedName("title") val title: String,
    @SerializedName("appPackage") val appPackage: String?,
    @SerializedName("source") val source: String,
    @SerializedName("steps") val steps: List<SequenceStepIr>,
    @SerializedName("createdAt") val createdAt: Long,
) {
    val stepCount: Int get() = steps.size

    /**
     * Returns a copy without rechecking it, so a title over 64 characters will fail
     * SequenceIrCodec.isValid.
     */
    fun withTitle(title: String): SequenceIr = copy(title = title)
}
