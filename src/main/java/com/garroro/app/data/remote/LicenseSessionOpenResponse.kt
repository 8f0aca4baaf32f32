/*
 * Gson-mapped reply to a session-open call, with fields for session material (chain id, server
 * ephemeral key, echoed nonce, transcript, share block and expiry) alongside error, challenge and
 * unsupported fields.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and any JSON key that is
 * absent keeps its default: null, or 0 for shareExp.
 */
data class LicenseSessionOpenResponse(
    @SerializedName("chainId") val chainId: String? = null,
    @SerializedName("serverEpk") val serverEpk: String? = null,
    @SerializedName("openNonce") val openNonce: String? = null,
    @SerializedName("transcript") val transcript: String? = null,
    @SerializedName("share") val share: LicenseShareBlock? = null,
    @SerializedName("shareExp") val shareExp: Long = 0L,
    @SerializedName("err") val err: String? = null,
    @SerializedName("challenge") val challenge: String? = null,
    @SerializedName("challengeId") val challengeId: String? = null,
    @SerializedName("unsupported") val unsupported: Boolean? = null,
)
