package com.garroro.app.data.explore

import app.crawl.CrawlScreen

/** Screens whose texts show passwords, personal data or a chat being typed: the crawl keeps only their structure. */
object SensitiveTextMatcher {
    val passwordKeywords = listOf("密码", "password", "验证码")
    val personalInfoKeywords = listOf("身份证", "银行卡", "手机号")
    val chatKeywords = listOf("聊天", "发消息", "发送")

    fun countKeywordMatches(window: String, keywords: List<String>): Int = keywords.count { window.contains(it) }

    fun isSensitiveScreen(screen: CrawlScreen): Boolean {
        val window = screen.nodes.joinToString("\n") { n ->
            listOfNotNull(n.text, n.desc, n.label, n.resourceId).joinToString("\n")
        }.lowercase()
        if (window.isBlank()) return false
        return countKeywordMatches(window, passwordKeywords) >= 1 ||
            countKeywordMatches(window, personalInfoKeywords) >= 1 ||
            (screen.nodes.any { it.editableType != null } && countKeywordMatches(window, chatKeywords) >= 1)
    }
}
