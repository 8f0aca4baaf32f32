package com.garroro.app.domain.model

/**
 * 账号会话（token + 账号信息）。
 *
 * - [accountType]：GUEST 或 MEMBER
 * - [phoneMasked]：脱敏后的手机号，可为空
 */
data class AccountSession(
    val accountId: String,
    val nickname: String,
    val token: String,
    val accountType: AccountType,
    val phoneMasked: String? = null,
)
