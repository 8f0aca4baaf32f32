/*
 * Receives the JSON reply to a license activation request, with Gson matching each @SerializedName
 * key to its property.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a key missing from the reply leaves its
 * property null.
 */
data class LicenseActivateResponse(
    @SerializedName("ticket") val ticket: String? = null,
    @SerializedName("serverEpk") val serverEpk: String? = null,
    @SerializedName("share") val share: LicenseShareBlock? = null,
    @SerializedName("transcript") val transcript: String? = null,
    @SerializedName("respSig") val respSig: String? = null,
    @SerializedName("err") val err: String? = null,
    @SerializedName("challenge") val challenge: String? = null,
    @SerializedName("challengeId") val challengeId: String? = null,
    @SerializedName("unsupported") val unsupported: Boolean? = null,
)
