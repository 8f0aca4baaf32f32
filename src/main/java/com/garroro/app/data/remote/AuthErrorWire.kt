/*
 * Auth error body read through Gson; constructor defaults are an empty error and zero retry delay.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

internal data class AuthErrorWire(
    @SerializedName("error") val error: String = "",
    @SerializedName("retryAfterSec") val retryAfterSec: Long = 0,
)
