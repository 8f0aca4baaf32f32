/*
 * One risk event with a time t and a type; extra defaults to empty when built in code.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseRiskEvent(
    @SerializedName("t") val t: Long,
    @SerializedName("type") val type: String,
    @SerializedName("extra") val extra: String = ""
)
