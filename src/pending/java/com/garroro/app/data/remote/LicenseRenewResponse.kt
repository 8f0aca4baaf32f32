package com.garroro.app.data.remote

import e5.b_2

/**
 * ticket is non-null with no default, unlike the ticket in LicenseExecIssueResponse.
 */
data class LicenseRenewResponse(
    @b_2("ticket") val ticket: String
)
