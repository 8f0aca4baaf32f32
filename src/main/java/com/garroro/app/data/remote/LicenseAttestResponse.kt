package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/** POST /v1/attest 的响应 */
data class LicenseAttestResponse(
    @SerializedName("ok") val ok: Boolean? = null,
    @SerializedName("err") val err: String? = null,
    @SerializedName("verdict") val verdict: String? = null,
)
