package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Only pkg and device must be given; v defaults to 1 and every other field defaults to null.
 */
data class LicenseCapExchangeRequest(
    @SerializedName("v") val v: Int = 1,
    @SerializedName("pkg") val pkg: String,
    @SerializedName("device") val device: String,

    @SerializedName("scToken") val scToken: String? = null,
    @SerializedName("op") val op: String? = null,
    @SerializedName("fragmentId") val fragmentId: String? = null,
    @SerializedName("chainId") val chainId: String? = null,
    @SerializedName("sessionId") val sessionId: String? = null,
    @SerializedName("ticketId") val ticketId: String? = null,

    @SerializedName("argsJson") val argsJson: String? = null,

    @SerializedName("attestSig") val attestSig: String? = null,
    @SerializedName("attestIat") val attestIat: Long? = null,

    @SerializedName("attestUnavailable") val attestUnavailable: Boolean? = null
)
