package com.garroro.app.data.remote

import e5.b_2

/**
 * An instance built without ok reports false.
 */
data class LicenseReportResponse(
    @b_2("ok") val ok: Boolean = false
)
