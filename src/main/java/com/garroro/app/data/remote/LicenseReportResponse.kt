/*
 * Gson model of a report reply; ok stays false when the key is missing.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseReportResponse(
    @SerializedName("ok") val ok: Boolean = false
)
