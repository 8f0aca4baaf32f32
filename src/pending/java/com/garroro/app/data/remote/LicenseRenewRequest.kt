package com.garroro.app.data.remote

import e5.b_2

/**
 * tel defaults to null, so a renewal can be built without telemetry.
 */
data class LicenseRenewRequest(
    @b_2("v") val v: Int,
    @b_2("device") val device: String,
    @b_2("pkg") val pkg: String,
    @b_2("ticketNonce") val ticketNonce: String,
    @b_2("tel") val tel: LicenseTelemetryBody? = null
)
