/*
 * Gson fills this reply with a pending flag and the receiver's device and PEM key, each left null
 * when its key is missing.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class TokenGrantPendingResponse(
    @SerializedName("pending")
    val pending: Boolean? = null,
    @SerializedName("receiverDevice")
    val receiverDevice: String? = null,
    @SerializedName("receiverPubPEM")
    val receiverPubPEM: String? = null
)
