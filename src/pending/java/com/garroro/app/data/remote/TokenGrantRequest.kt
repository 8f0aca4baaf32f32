package com.garroro.app.data.remote

import e5.b_2

// ===== 消息结构 =====
data class TokenGrantRequest(
    @b_2("pkg")
    val pkg: String,
    @b_2("senderDevice")
    val senderDevice: String,
    @b_2("receiverDevice")
    val receiverDevice: String,
    @b_2("receiverPubPEM")
    val receiverPubPEM: String,
    @b_2("iat")
    val iat: Long,
    @b_2("sig")
    val sig: String
)
