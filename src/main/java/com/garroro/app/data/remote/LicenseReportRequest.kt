/*
 * Gson body reporting a device's list of risk events; ts, nonce and sig default to null, and Gson
 * then omits them.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseReportRequest(
    @SerializedName("device") val device: String,
    @SerializedName("events") val events: List<LicenseRiskEvent>,
    @SerializedName("ts") val ts: Long? = null,
    @SerializedName("nonce") val nonce: String? = null,
    @SerializedName("sig") val sig: String? = null
)
