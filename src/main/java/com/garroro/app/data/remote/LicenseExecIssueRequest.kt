package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * License Server exec issue 請求體
 */
data class LicenseExecIssueRequest(
    @SerializedName("chainId") val chainId: String,
    @SerializedName("stepIndex") val stepIndex: Int,
    @SerializedName("intent") val intent: String,
    @SerializedName("runSessionId") val runSessionId: String,
    @SerializedName("pkgHeadHash") val pkgHeadHash: String,
    @SerializedName("prevT") val prevT: String,
    @SerializedName("ticketId") val ticketId: String,
    @SerializedName("proof") val proof: String,
    @SerializedName("attestUnavailable") val attestUnavailable: Boolean? = null
)
