/*
 * Gson model of a reply to an issue call; every field has a default, so a key missing from the
 * JSON leaves null text or a zero step counter.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseExecIssueResponse(
    @SerializedName("ticket") val ticket: String? = null,
    @SerializedName("transcript") val transcript: String? = null,
    @SerializedName("respSig") val respSig: String? = null,
    @SerializedName("stepIndex") val stepIndex: Int = 0,
    @SerializedName("stepCursor") val stepCursor: Int = 0,
    @SerializedName("err") val err: String? = null,
    @SerializedName("challenge") val challenge: String? = null,
    @SerializedName("challengeId") val challengeId: String? = null,
)
