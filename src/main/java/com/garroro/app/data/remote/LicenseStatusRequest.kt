/*
 * Status query body that carries only the device and package strings.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseStatusRequest(
    @SerializedName("device") val device: String,
    @SerializedName("pkg") val pkg: String,
)
