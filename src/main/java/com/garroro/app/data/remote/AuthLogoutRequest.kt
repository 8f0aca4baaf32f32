package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/** Request body for POST v1/auth/logout. */
data class AuthLogoutRequest(
    @SerializedName("token") val token: String,
)
