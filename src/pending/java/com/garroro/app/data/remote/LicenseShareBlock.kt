package com.garroro.app.data.remote

import e5.b_2

/**
 * Both iv and ct are required non-null strings with no defaults.
 */
data class LicenseShareBlock(
    @b_2("iv") val iv: String,
    @b_2("ct") val ct: String,
)
