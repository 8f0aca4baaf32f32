/*
 * Holds one node of a raw UI tree, with class, text, resource id, state flags, edge bounds and
 * nested children. The defaults describe an enabled, visible, non-interactive node with zero
 * bounds.
 */
package app.crawl

data class RawNode(
    val className: String? = null,
    val text: String? = null,
    val desc: String? = null,
    val resourceId: String? = null,
    val clickable: Boolean = false,
    val longClickable: Boolean = false,
    val scrollable: Boolean = false,
    val editable: Boolean = false,
    val enabled: Boolean = true,
    val visible: Boolean = true,
    val checked: Boolean = false,
    val selected: Boolean = false,
    val focused: Boolean = false,
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val children: List<RawNode> = emptyList(),
)
