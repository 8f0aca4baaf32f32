package com.garroro.app.data.remote

import e5.b_2

/**
 * Built with no arguments, this reads as a failure: ok is false and buildId is empty.
 */
data class LicenseBuildsResponse(
    @b_2("ok") val ok: Boolean = false,
    @b_2("buildId") val buildId: String = ""
)
