/*
 * Gson reply holding a single ok flag, which stays null if missing.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class TokenGrantResponse(
    @SerializedName("ok")
    val ok: Boolean? = null
)
