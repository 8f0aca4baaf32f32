package com.garroro.app.data.remote

import e5.b_2

/**
 * Every field is nullable with a null default, so callers must handle each one being absent.
 */
data class TokenGrantPendingResponse(
    @b_2("pending")
    val pending: Boolean? = null,
    @b_2("receiverDevice")
    val receiverDevice: String? = null,
    @b_2("receiverPubPEM")
    val receiverPubPEM: String? = null
)
