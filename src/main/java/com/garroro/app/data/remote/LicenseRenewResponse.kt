/*
 * Gson model of a renew reply that holds only the ticket string.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseRenewResponse(
    @SerializedName("ticket") val ticket: String
)
