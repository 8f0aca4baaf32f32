package com.garroro.app.data.remote

import e5.b_2

/**
 * Every field is nullable and defaults to null, so callers must null-check each one, ticket or err
 * included, before use.
 */
data class LicenseActivateResponse(
    @b_2("ticket") val ticket: String? = null,
    @b_2("serverEpk") val serverEpk: String? = null,
    @b_2("share") val share: LicenseShareBlock? = null,
    @b_2("transcript") val transcript: String? = null,
    @b_2("respSig") val respSig: String? = null,
    @b_2("err") val err: String? = null,
    @b_2("challenge") val challenge: String? = null,
    @b_2("challengeId") val challengeId: String? = null,
    @b_2("unsupported") val unsupported: Boolean? = null,
)
