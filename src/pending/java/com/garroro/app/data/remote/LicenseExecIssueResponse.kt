package com.garroro.app.data.remote

import e5.b_2

/**
 * Every field is nullable or defaulted, so an instance can be built from any subset of fields,
 * such as only err.
 */
data class LicenseExecIssueResponse(
    @b_2("ticket") val ticket: String? = null,
    @b_2("transcript") val transcript: String? = null,
    @b_2("respSig") val respSig: String? = null,
    @b_2("stepIndex") val stepIndex: Int = 0,
    @b_2("stepCursor") val stepCursor: Int = 0,
    @b_2("err") val err: String? = null,
    @b_2("challenge") val challenge: String? = null,
    @b_2("challengeId") val challengeId: String? = null,
)
