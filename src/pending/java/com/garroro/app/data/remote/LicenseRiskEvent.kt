package com.garroro.app.data.remote

import e5.b_2

/**
 * extra defaults to an empty string and is never null.
 */
data class LicenseRiskEvent(
    @b_2("t") val t: Long,
    @b_2("type") val type: String,
    @b_2("extra") val extra: String = ""
)
