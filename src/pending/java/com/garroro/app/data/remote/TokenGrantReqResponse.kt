package com.garroro.app.data.remote

import e5.b_2

/**
 * ok is nullable, so a null value is distinct from an explicit false.
 */
data class TokenGrantReqResponse(
    @b_2("ok")
    val ok: Boolean? = null
)
