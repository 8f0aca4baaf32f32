package com.garroro.app.data.remote

import e5.b_2

/**
 * Same device and pkg fields as LicenseSessionOpenRequest, and nothing else.
 */
data class LicenseStatusRequest(
    @b_2("device") val device: String,
    @b_2("pkg") val pkg: String,
)
