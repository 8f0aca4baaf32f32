/*
 * Gson serializes this body with the receiver device, its PEM public key and a session secret, all
 * non-nullable strings.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class TokenGrantReqRequest(
    @SerializedName("receiverDevice")
    val receiverDevice: String,
    @SerializedName("receiverPubPEM")
    val receiverPubPEM: String,
    @SerializedName("sessionSecret")
    val sessionSecret: String
)
