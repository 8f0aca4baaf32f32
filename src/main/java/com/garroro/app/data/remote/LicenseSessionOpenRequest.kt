/*
 * Gson-mapped body for opening a license session: device and package identity, a package head
 * hash, a client ephemeral key and an open nonce, plus optional app version, signing fingerprints
 * and attestation fields.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Only the first five fields are required strings; the six nullable ones default to null, so
 * callers can leave them unset.
 */
data class LicenseSessionOpenRequest(
    @SerializedName("device") val device: String,
    @SerializedName("pkg") val pkg: String,
    @SerializedName("pkgHeadHash") val pkgHeadHash: String,
    @SerializedName("clientEpk") val clientEpk: String,
    @SerializedName("openNonce") val openNonce: String,
    @SerializedName("appVer") val appVer: String? = null,
    @SerializedName("hostSigFp") val hostSigFp: String? = null,
    @SerializedName("vaultSigFp") val vaultSigFp: String? = null,
    @SerializedName("attestSig") val attestSig: String? = null,
    @SerializedName("attestIat") val attestIat: Long? = null,
    @SerializedName("attestUnavailable") val attestUnavailable: Boolean? = null,
)
