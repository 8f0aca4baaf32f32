package app.crawl

/** Add [action] only if no existing action has the same key. */
internal fun addActionIfAbsent(actions: ArrayList<Action>, action: Action) {
    // Only the key is compared, so a Tap and a LongPress on the same target both stay. Each add
    // scans the whole list.
    if (actions.any { it.key() == action.key() }) return
    actions.add(action)
}

/** Re-find [target] on [screen] by class, resource id and occurrence; null when absent. */
internal fun findNode(screen: CrawlScreen, target: ActionTarget): UiNode? {
    // Candidates: enabled, non-editable nodes with the target's class and resource id.
    val filtered = screen.nodes.filter {
        // A null resource id matches an empty one on either side.
        it.className == target.className &&
            (it.resourceId ?: "") == (target.resourceId ?: "") &&
            it.editableType == null &&
            it.enabled
    }
    // With structuralOccurrence set, label and occurrence are ignored entirely.
    if (target.structuralOccurrence != null) {
        // Only clickable or long-clickable candidates are counted.
        var structIdx = 0
        for (node in filtered) {
            if (node.clickable || node.longClickable) {
                if (structIdx == target.structuralOccurrence) return node
                structIdx++
            }
        }
        return null
    }
    // Only candidates with the same label are counted.
    var occIdx = 0
    for (node in filtered) {
        // A null label and an empty label count as equal here.
        if ((node.label ?: "") != (target.label ?: "")) continue
        if (occIdx == target.occurrence) return node
        occIdx++
    }
    return null
}
