/*
 * Turns a SelectorChain into script source text, checking each node and throwing
 * IllegalArgumentException on any bad value. ChildSelector recurses through its parent, so nesting
 * becomes wrapped parentheses, for example "(auto.root).child(2)".
 */
package com.garroro.app.service.scriptprocess

object SelectorExpressionFormatter {

    /**
     * Must match the whole string, as in "findOnce(3)" or "findOne(100000)", with one to six
     * digits.
     */
    val FIND_CALL_PATTERN = Regex("^find(Once|One)\\([0-9]{1,6}\\)$")

    fun toSelectorString(expr: SelectorChain): String {
        return when (expr) {
            is SelectorChain.RootSelector -> {
                when (expr.which) {
                    "root", "rootInActiveWindow" -> "auto.${expr.which}"
                    else -> throw IllegalArgumentException("非法 root 形态: ${expr.which}")
                }
            }
            is SelectorChain.WindowSelector -> {
                // Only window indices 0 through 15 are accepted.
                if (expr.index < 0 || expr.index >= 16) {
                    throw IllegalArgumentException("窗口根下标越界: ${expr.index}")
                }
                "auto.windowRoots[${expr.index}]"
            }
            is SelectorChain.ChildSelector -> {
                // Depth is checked before recursing into the parent, and the index check follows.
                if (expr.depth() > 6) {
                    throw IllegalArgumentException("子树嵌套过深")
                }
                if (expr.index < 0 || expr.index >= 256) {
                    throw IllegalArgumentException("子节点下标越界: ${expr.index}")
                }
                "(${toSelectorString(expr.parent)}).child(${expr.index})"
            }
            is SelectorChain.CallSelector -> {
                // The chain text is inserted verbatim; only emptiness is checked.
                val left = expr.chainLiteral
                if (left.isEmpty()) throw IllegalArgumentException("选择器链为空")
                val raw = expr.call
                if (!FIND_CALL_PATTERN.matches(raw)) {
                    throw IllegalArgumentException("非法 re-find 调用: $raw")
                }
                "$left.$raw"
            }
        }
    }

    /**
     * "[1,2]" becomes "1,2" and "[]" becomes "", while a lone "[" or "]" fails because it cannot
     * both start and end correctly.
     */
    fun stripBrackets(display: String): String {
        if (!display.startsWith("[") || !display.endsWith("]")) {
            throw IllegalArgumentException("实参必须为数组字面量")
        }
        return display.substring(1, display.length - 1)
    }
}
