package com.garroro.app.data.remote

import e5.b_2

/**
 * No defaults: the receiver device, public key PEM and session secret must all be supplied.
 */
data class TokenGrantReqRequest(
    @b_2("receiverDevice")
    val receiverDevice: String,
    @b_2("receiverPubPEM")
    val receiverPubPEM: String,
    @b_2("sessionSecret")
    val sessionSecret: String
)
