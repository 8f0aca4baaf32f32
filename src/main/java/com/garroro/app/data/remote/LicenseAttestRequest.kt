package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/** POST /v1/attest 的请求 */
data class LicenseAttestRequest(
    @SerializedName("device") val device: String,
    @SerializedName("pkg") val pkg: String,
    @SerializedName("challengeId") val challengeId: String,
    @SerializedName("chain") val chain: List<String>,
)
