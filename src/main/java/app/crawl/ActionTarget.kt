package app.crawl

/**
 * Identity of an actionable target: `occurrence` is the index among enabled, non-editable nodes
 * with the same class, resource id and label. `structuralOccurrence`, when set, is the index among
 * the clickable or long-clickable ones with the same class and resource id.
 */
data class ActionTarget(
    val className: String,
    val label: String?,
    val resourceId: String?,
    val occurrence: Int,
    val dedupeKey: String? = null,
    val positionKey: String? = null,
    val structuralOccurrence: Int? = null,
) {
    /** The explicit [dedupeKey], else `className|label|resourceId|occurrence`. */
    val dedupeKeyValue: String
        get() = dedupeKey
            ?: "$className|${label.orEmpty()}|${resourceId.orEmpty()}|$occurrence"

    /** Prefer resource id, else label text for the locator; null if neither exists. */
    fun selector(): LocatorRef? = when {
        // A non-blank resource id always wins over the label. A blank id falls through rather than
        // producing an empty ID locator.
        !resourceId.isNullOrBlank() -> LocatorRef("ID", resourceId)
        // A whitespace-only label counts as absent, so a target with neither a usable id nor label
        // gets null.
        !label.isNullOrBlank() -> LocatorRef("TEXT", label)
        else -> null
    }
}
