/*
 * Send reply; sent stays false unless the JSON sets it true.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class SmsSendResponse(
    @SerializedName("sent") val sent: Boolean = false
)
