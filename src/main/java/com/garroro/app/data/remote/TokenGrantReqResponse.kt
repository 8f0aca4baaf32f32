/*
 * Gson reply holding only an ok flag, left null when the key is absent.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class TokenGrantReqResponse(
    @SerializedName("ok")
    val ok: Boolean? = null
)
