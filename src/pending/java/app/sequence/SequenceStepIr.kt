package app.sequence

import e5.b_2

/**
 * Only delayMs has a default. locator, params and riskReason may be null but must still be passed.
 */
data class SequenceStepIr(
@b_2("action") val action: String,
@b_2("locator") val locator: SequenceLocatorIr?,
@b_2("params") val params: SequenceParamsIr?,
@b_2("delayMs") val delayMs: Long? = null,
@b_2("riskFlag") val riskFlag: Boolean,
@b_2("riskReason") val riskReason: String?,
)
