/*
 * Telemetry body serialized by Gson under the annotated keys; every field has a default, so
 * LicenseTelemetryBody() carries only zeros and false.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseTelemetryBody(
    @SerializedName("gateHits") val gateHits: Int = 0,
    @SerializedName("nativeMask") val nativeMask: Int = 0,
    @SerializedName("rootHint") val rootHint: Boolean = false,
    @SerializedName("clientTimeMs") val clientTimeMs: Long = 0L,
    @SerializedName("attestScore") val attestScore: Int = 0
)
