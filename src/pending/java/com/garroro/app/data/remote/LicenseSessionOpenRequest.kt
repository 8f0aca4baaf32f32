package com.garroro.app.data.remote

import e5.b_2

/**
 * Only the first five fields are required. The rest default to null, so callers may leave them
 * unset.
 */
data class LicenseSessionOpenRequest(
    @b_2("device") val device: String,
    @b_2("pkg") val pkg: String,
    @b_2("pkgHeadHash") val pkgHeadHash: String,
    @b_2("clientEpk") val clientEpk: String,
    @b_2("openNonce") val openNonce: String,
    @b_2("appVer") val appVer: String? = null,
    @b_2("hostSigFp") val hostSigFp: String? = null,
    @b_2("vaultSigFp") val vaultSigFp: String? = null,
    @b_2("attestSig") val attestSig: String? = null,
    @b_2("attestIat") val attestIat: Long? = null,
    @b_2("attestUnavailable") val attestUnavailable: Boolean? = null,
)
