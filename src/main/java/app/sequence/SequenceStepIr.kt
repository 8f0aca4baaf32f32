/*
 * Describes one step of a sequence as Gson reads it: an action name, an optional locator, optional
 * parameters and delay, and a risk flag with an optional reason.
 */
package app.sequence

import com.google.gson.annotations.SerializedName

data class SequenceStepIr(
@SerializedName("action") val action: String,
@SerializedName("locator") val locator: SequenceLocatorIr?,
@SerializedName("params") val params: SequenceParamsIr?,
@SerializedName("delayMs") val delayMs: Long? = null,
@SerializedName("riskFlag") val riskFlag: Boolean,
@SerializedName("riskReason") val riskReason: String?,
)
