/*
 * Declares the two account kinds and a parser that maps any API string, including null, onto one
 * of them.
 */
package com.garroro.app.domain.model

/**
 * 账号类型：游客或会员。
 */
enum class AccountType {
    GUEST,
    MEMBER;

    companion object {
        /** 不区分大小写，除 "member" 外一律视为游客。 */
        fun fromApiValue(raw: String?): AccountType =
            if (raw?.lowercase() == "member") MEMBER else GUEST
    }
}
