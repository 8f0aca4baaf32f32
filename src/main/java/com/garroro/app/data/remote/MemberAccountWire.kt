package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/** 会员账号 JSON 字段。 */
data class MemberAccountWire(
    @SerializedName("accountId") val accountId: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("phoneMasked") val phoneMasked: String = "",
    @SerializedName("accountType") val accountType: String = "member",
    @SerializedName("status") val status: String = "active"
)
