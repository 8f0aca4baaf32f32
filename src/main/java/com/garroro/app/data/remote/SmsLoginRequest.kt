/*
 * Gson body that pairs the phone and code with the device details from SmsLoginDeviceWire.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class SmsLoginRequest(
    @SerializedName("phone") val phone: String,
    @SerializedName("code") val code: String,
    @SerializedName("device") val device: SmsLoginDeviceWire
)
