package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * License Server 響應 DTO
 *
 * 用單一 DataClass 涵蓋所有可能的欄位。
 */
data class LicenseCapExchangeResponse(
    @SerializedName("capToken") val capToken: String? = null,
    @SerializedName("exp") val exp: Long = 0L,
    @SerializedName("body") val body: String? = null,
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("wm") val wm: String? = null,
    @SerializedName("grant") val grant: String? = null,
    @SerializedName("quota") val quota: Int? = null,
    @SerializedName("serverShare") val serverShare: String? = null,
    @SerializedName("err") val err: String? = null,
    @SerializedName("ok") val ok: Boolean? = null,
    @SerializedName("quotaLeft") val quotaLeft: Int? = null,
    @SerializedName("challenge") val challenge: String? = null,
    @SerializedName("challengeId") val challengeId: String? = null,
    @SerializedName("unsupported") val unsupported: Boolean? = null,
)
