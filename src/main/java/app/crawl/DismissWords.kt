/*
 * Holds fixed Chinese and English word sets for dismiss-style button text and tests text against
 * them.
 */
package app.crawl

/** 关闭类按钮的文本闭集。 */
internal object DismissWords {
  val localizedDismissWords: Set<String> = setOf(
    "返回", "关闭", "退出", "取消", "知道了",
    "跳过", "稍后", "重试", "暂不", "以后再说",
  )
  val englishDismissWords: Set<String> = setOf(
    "back", "close", "cancel", "skip", "later",
    "retry", "dismiss", "exit", "not now",
  )

  /** [text] 去空白、转小写后是否为关闭类词。 */
  fun isDismissText(text: String?): Boolean {
    // Null or blank text gives false; only the whole trimmed text matches, not a word inside it.
    val t = text?.trim()?.lowercase() ?: return false
    if (t.isEmpty()) return false
    return t in localizedDismissWords || t in englishDismissWords
  }
}
