package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * License Server 響應 DTO
 */
data class LicenseExecConsumeResponse(
    @SerializedName("ok") val ok: Boolean
)
