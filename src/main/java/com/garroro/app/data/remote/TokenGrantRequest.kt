package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

// ===== 消息结构 =====
data class TokenGrantRequest(
    @SerializedName("pkg")
    val pkg: String,
    @SerializedName("senderDevice")
    val senderDevice: String,
    @SerializedName("receiverDevice")
    val receiverDevice: String,
    @SerializedName("receiverPubPEM")
    val receiverPubPEM: String,
    @SerializedName("iat")
    val iat: Long,
    @SerializedName("sig")
    val sig: String
)
