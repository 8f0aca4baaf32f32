/*
 * Share payload split into two required strings, an IV and ciphertext.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseShareBlock(
    @SerializedName("iv") val iv: String,
    @SerializedName("ct") val ct: String,
)
