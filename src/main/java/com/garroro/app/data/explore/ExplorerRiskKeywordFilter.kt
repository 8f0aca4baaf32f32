package com.garroro.app.data.explore

/**
 * Words that mark a step or an action as high-risk (money, accounts, data loss). A step whose
 * locator or input holds one of them needs the user's confirmation before it runs.
 */
object ExplorerRiskKeywordFilter {
    @JvmField
    val RISK_KEYWORDS: List<String> = listOf(
        "支付", "付款", "转账", "汇款", "提现", "充值", "购买", "下单", "结算", "退款",
        "删除", "清空", "注销", "解绑", "卸载", "格式化", "重置"
    )

    data class Assessment(val riskFlag: Boolean, val riskReason: String?) {
        val isRisk: Boolean get() = riskFlag
        val reason: String? get() = riskReason
    }

    /** The first text holding a risk word decides; null and blank texts are skipped. */
    fun assess(vararg texts: String?): Assessment {
        for (text in texts) {
            if (text.isNullOrBlank()) continue
            val word = RISK_KEYWORDS.firstOrNull { text.contains(it, ignoreCase = true) } ?: continue
            return Assessment(true, "命中高危词「$word」")
        }
        return Assessment(false, null)
    }
}
