/*
 * Login reply; a missing token or account key leaves the empty string or a default
 * MemberAccountWire.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class SmsLoginResponse(
    @SerializedName("token") val token: String = "",
    @SerializedName("account") val account: MemberAccountWire = MemberAccountWire()
)
