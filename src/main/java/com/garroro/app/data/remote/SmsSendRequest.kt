/*
 * Gson body carrying only the phone number for an SMS send.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class SmsSendRequest(
    @SerializedName("phone") val phone: String
)
