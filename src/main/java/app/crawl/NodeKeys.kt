/*
 * Derives compact string keys from a UiNode, one from its interaction flags and one from its
 * trimmed text fields.
 */
package app.crawl

object NodeKeys {
    /**
     * Letters always come in the order c, l, s, e, x, so equal flag sets give equal strings; for
     * example, clickable and checked gives "cx", and no flags gives "".
     */
    fun flagsOf(node: UiNode): String {
        val sb = StringBuilder()
        if (node.clickable) sb.append('c')
        if (node.longClickable) sb.append('l')
        if (node.scrollable) sb.append('s')
        if (node.editableType != null) sb.append('e')
        // Checked and selected share one letter, so the key cannot tell them apart.
        if (node.checked || node.selected) sb.append('x')
        return sb.toString()
    }

    // Trimmed, non-empty text, description and label joined by \u0001.
    fun shapeOf(node: UiNode): String =
        arrayOf(node.text, node.desc, node.label).filterNotNull()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .joinToString("\u0001")

    data class Diff(val positions: Set<Int> = emptySet(), val zones: Int = 0)
}
