package app.crawl

/** 危险动作的文本闭集：命中的动作只登记、不执行。 */
internal object DangerousActions {
  val words: List<String> = listOf(
    "删除", "支付", "付款", "购买", "下单", "转账", "注销", "退出登录", "卸载", "清空", "提现",
    "delete", "pay", "purchase", "buy", "uninstall", "log out", "logout", "sign out", "transfer",
  )

  /** [label] 转小写后是否含危险词；null 或空白为否。 */
  fun isDangerous(label: String?): Boolean {
    val t = label?.trim()?.lowercase() ?: return false
    if (t.isEmpty()) return false
    return words.any { t.contains(it) }
  }
}
