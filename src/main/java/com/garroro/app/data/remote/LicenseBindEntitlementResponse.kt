package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/** POST /v1/entitlement/bind 的响应 */
data class LicenseBindEntitlementResponse(
    @SerializedName("entitlementGrantWire") val entitlementGrantWire: String,
    @SerializedName("transcript") val transcript: String,
    @SerializedName("respSig") val respSig: String,
)
