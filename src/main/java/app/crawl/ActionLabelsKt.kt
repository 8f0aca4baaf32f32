package app.crawl

/** Human-readable Chinese phrase for an action. */
internal fun Action.describe(): String = when (this) {
    is Action.Tap -> "点「${target.label.resolveLabel(target.className)}」"
    is Action.LongPress -> "长按「${target.label.resolveLabel(target.className)}」"
    // Scroll and Back carry no target, so their phrases are fixed.
    Action.Scroll -> "向上滑动一屏"
    Action.Back -> "返回"
}

/** The label if not blank, else the simple class name, else "控件". */
internal fun String?.resolveLabel(className: String): String =
    this?.takeIf { it.isNotBlank() } ?: className.substringAfterLast('.').ifBlank { "控件" }
