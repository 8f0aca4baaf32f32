/*
 * Gson body for a renew call carrying device, package and ticket nonce; a null tel is left out of
 * the JSON.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseRenewRequest(
    @SerializedName("v") val v: Int,
    @SerializedName("device") val device: String,
    @SerializedName("pkg") val pkg: String,
    @SerializedName("ticketNonce") val ticketNonce: String,
    @SerializedName("tel") val tel: LicenseTelemetryBody? = null
)
