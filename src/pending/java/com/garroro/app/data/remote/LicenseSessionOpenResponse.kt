package com.garroro.app.data.remote

import e5.b_2

/**
 * Every field has a default, so an empty instance is valid. shareExp defaults to 0 rather than
 * null.
 */
data class LicenseSessionOpenResponse(
    @b_2("chainId") val chainId: String? = null,
    @b_2("serverEpk") val serverEpk: String? = null,
    @b_2("openNonce") val openNonce: String? = null,
    @b_2("transcript") val transcript: String? = null,
    @b_2("share") val share: LicenseShareBlock? = null,
    @b_2("shareExp") val shareExp: Long = 0L,
    @b_2("err") val err: String? = null,
    @b_2("challenge") val challenge: String? = null,
    @b_2("challengeId") val challengeId: String? = null,
    @b_2("unsupported") val unsupported: Boolean? = null,
)
