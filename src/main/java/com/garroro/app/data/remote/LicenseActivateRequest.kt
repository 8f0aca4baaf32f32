/*
 * Holds the JSON body of a license activation request, which Gson writes under the short keys
 * named in each @SerializedName rather than the property names. The first five properties must be
 * passed to the constructor.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseActivateRequest(
    @SerializedName("v") val v: Int,
    @SerializedName("device") val device: String,
    @SerializedName("pkg") val pkg: String,
    @SerializedName("clientEpk") val clientEpk: String,
    @SerializedName("nonce") val nonce: String,
    @SerializedName("licenseCode") val licenseCode: String? = null,
    @SerializedName("tel") val tel: LicenseTelemetryBody? = null,
    @SerializedName("chainId") val chainId: String? = null,
    @SerializedName("prevT") val prevT: String? = null,
    @SerializedName("openToken") val openToken: String? = null,
    @SerializedName("activateNonce") val activateNonce: String? = null,
    @SerializedName("proof") val proof: String? = null,
    @SerializedName("appVer") val appVer: String? = null,
    @SerializedName("hostSigFp") val hostSigFp: String? = null,
    @SerializedName("vaultSigFp") val vaultSigFp: String? = null,
    @SerializedName("attestSig") val attestSig: String? = null,
    @SerializedName("attestIat") val attestIat: Long? = null,
    @SerializedName("attestUnavailable") val attestUnavailable: Boolean? = null
)
