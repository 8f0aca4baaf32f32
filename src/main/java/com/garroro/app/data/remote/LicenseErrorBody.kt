package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * License Server 錯誤響應
 */
data class LicenseErrorBody(
    @SerializedName("error") val error: String = "",
    @SerializedName("stepCursor") val stepCursor: Int? = null
)
