package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * POST /v1/entitlement/bind 的请求。
 */
data class LicenseBindEntitlementRequest(
    @SerializedName("chainId") val chainId: String,
    @SerializedName("prevT") val prevT: String,
    @SerializedName("ticketNonce") val ticketNonce: String,
    @SerializedName("device") val device: String,
    @SerializedName("pkg") val pkg: String,
    @SerializedName("pkgHeadHash") val pkgHeadHash: String,
)
