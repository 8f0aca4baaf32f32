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
) {
    /**
     * The key-unwrap exchange as LicenseRepo builds it: the scope goes as op, the ticket as
     * ticketId, the sponsor chain as chainId, the add-on package as fragmentId, the attestation
     * token and its time as attestSig/attestIat, and a fresh-attestation request in argsJson.
     */
    constructor(
        packageName: String,
        deviceId: String,
        scope: String,
        ticket: String?,
        sponsorChainId: String?,
        addonPkg: String?,
        attestToken: String?,
        attestStamp: Long?,
        freshAttest: Boolean?,
    ) : this(
        pkg = packageName,
        device = deviceId,
        op = scope,
        ticketId = ticket,
        chainId = sponsorChainId,
        fragmentId = addonPkg,
        attestSig = attestToken,
        attestIat = attestStamp,
        argsJson = freshAttest?.let { "{\"freshAttest\":$it}" },
    )
}
