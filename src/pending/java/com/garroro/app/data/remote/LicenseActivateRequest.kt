package com.garroro.app.data.remote

import e5.b_2

/**
 * Only v, device, pkg, clientEpk and nonce must be supplied. Every other field defaults to null,
 * so a request can be built from those five alone and the rest added only when needed.
 */
data class LicenseActivateRequest(
    @b_2("v") val v: Int,
    @b_2("device") val device: String,
    @b_2("pkg") val pkg: String,
    @b_2("clientEpk") val clientEpk: String,
    @b_2("nonce") val nonce: String,
    @b_2("licenseCode") val licenseCode: String? = null,
    @b_2("tel") val tel: LicenseTelemetryBody? = null,
    @b_2("chainId") val chainId: String? = null,
    @b_2("prevT") val prevT: String? = null,
    @b_2("openToken") val openToken: String? = null,
    @b_2("activateNonce") val activateNonce: String? = null,
    @b_2("proof") val proof: String? = null,
    @b_2("appVer") val appVer: String? = null,
    @b_2("hostSigFp") val hostSigFp: String? = null,
    @b_2("vaultSigFp") val vaultSigFp: String? = null,
    @b_2("attestSig") val attestSig: String? = null,
    @b_2("attestIat") val attestIat: Long? = null,
    @b_2("attestUnavailable") val attestUnavailable: Boolean? = null
)
