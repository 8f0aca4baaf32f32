package com.garroro.app.data.remote

import e5.b_2

/**
 * Only pkg and device must be given; v defaults to 1 and every other field defaults to null.
 */
data class LicenseCapExchangeRequest(
    @b_2("v") val v: Int = 1,
    @b_2("pkg") val pkg: String,
    @b_2("device") val device: String,

    @b_2("scToken") val scToken: String? = null,
    @b_2("op") val op: String? = null,
    @b_2("fragmentId") val fragmentId: String? = null,
    @b_2("chainId") val chainId: String? = null,
    @b_2("sessionId") val sessionId: String? = null,
    @b_2("ticketId") val ticketId: String? = null,

    @b_2("argsJson") val argsJson: String? = null,

    @b_2("attestSig") val attestSig: String? = null,
    @b_2("attestIat") val attestIat: Long? = null,

    @b_2("attestUnavailable") val attestUnavailable: Boolean? = null
)
