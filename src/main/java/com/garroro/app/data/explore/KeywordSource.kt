/*
 * Flags text as risky when it contains any of a fixed list of sensitive keywords. The reason
 * string names every distinct keyword that matched.
 */
package com.garroro.app.data.explore

/**
 * 按敏感关键词对文本做风险评估。
 */
internal object KeywordSource {

    private val RISK_KEYWORDS = listOf(
        "删除", "清除", "清空", "格式化", "恢复出厂",
        "卸载", "注销", "支付", "付款", "转账", "红包",
        "购买", "下单", "充值", "提现", "打赏",
        "结算", "解绑", "密码", "验证码", "身份证", "银行卡",
    )

    data class Assessment(val riskFlag: Boolean, val riskReason: String?) {
        companion object {
            val NONE = Assessment(false, null)
        }
    }

    fun assess(vararg texts: String?): Assessment {
        // The linked set drops repeated hits and keeps the order in which they were first found.
        // For example, assess("去支付", null, "输入密码支付") gives "敏感关键词: 支付,密码".
        val hits = linkedSetOf<String>()
        for (t in texts) {
            if (t.isNullOrBlank()) continue
            // Within one text, hits follow the order of the keyword list, not where each keyword
            // appears in the text.
            for (kw in RISK_KEYWORDS) if (t.contains(kw)) hits += kw
        }
        // When nothing matches, the call returns the shared NONE instance.
        return if (hits.isEmpty()) Assessment.NONE
        else Assessment(riskFlag = true, riskReason = "敏感关键词: ${hits.joinToString(",")}")
    }
}
