/*
 * Device details nested under the "device" key of SmsLoginRequest; no field has a default, so
 * Kotlin callers must supply all seven values.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class SmsLoginDeviceWire(
    @SerializedName("model") val model: String,
    @SerializedName("brand") val brand: String,
    @SerializedName("manufacturer") val manufacturer: String,
    @SerializedName("sdkInt") val sdkInt: Int,
    @SerializedName("release") val release: String,
    @SerializedName("appVersion") val appVersion: String,
    @SerializedName("deviceFingerprint") val deviceFingerprint: String
)
