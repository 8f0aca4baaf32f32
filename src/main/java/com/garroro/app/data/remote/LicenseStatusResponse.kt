/*
 * Gson maps the license status JSON onto state, exp and graceDays by these keys.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseStatusResponse(
    @SerializedName("state") val state: String,
    @SerializedName("exp") val exp: Long = 0,
    @SerializedName("graceDays") val graceDays: Int = 0
)
