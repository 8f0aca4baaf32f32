package app.crawl

/** Flattened UI node from the captured hierarchy. */
data class UiNode(
    val index: Int,
    val className: String,
    val text: String?,
    val desc: String?,
    val label: String?,
    val resourceId: String?,
    val editableType: String?,
    val clickable: Boolean,
    val longClickable: Boolean,
    val scrollable: Boolean,
    val enabled: Boolean,
    val checked: Boolean,
    val selected: Boolean,
    val focused: Boolean,
    val bounds: UiBounds?,
    val depth: Int,
)
