package com.garroro.app.data.remote

import e5.b_2

/**
 * ts, nonce and sig default to null, so a report can be built without them.
 */
data class LicenseReportRequest(
    @b_2("device") val device: String,
    @b_2("events") val events: List<LicenseRiskEvent>,
    @b_2("ts") val ts: Long? = null,
    @b_2("nonce") val nonce: String? = null,
    @b_2("sig") val sig: String? = null
)
