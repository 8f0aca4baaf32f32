/*
 * Holds the values Gson serializes as the JSON body of an exec consume request.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null when built from Kotlin, so each key appears in the body.
 */
data class LicenseExecConsumeRequest(
    @SerializedName("chainId") val chainId: String,
    @SerializedName("ticketId") val ticketId: String,
    @SerializedName("consumeNonce") val consumeNonce: String,
    @SerializedName("proof") val proof: String
)
