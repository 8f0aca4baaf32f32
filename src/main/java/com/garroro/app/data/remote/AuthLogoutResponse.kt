/*
 * Logout reply body; ok defaults to false when left out.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class AuthLogoutResponse(
    @SerializedName("ok") val ok: Boolean = false,
)
