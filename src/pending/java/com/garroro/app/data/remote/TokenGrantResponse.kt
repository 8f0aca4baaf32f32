package com.garroro.app.data.remote

import e5.b_2

/**
 * Same shape as TokenGrantReqResponse: a null ok differs from an explicit false.
 */
data class TokenGrantResponse(
    @b_2("ok")
    val ok: Boolean? = null
)
