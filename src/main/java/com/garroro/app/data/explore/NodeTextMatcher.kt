package com.garroro.app.data.explore

import android.view.accessibility.AccessibilityNodeInfo

/**
 * Matches a node whose `text` contains [target]. When [matchDescription] is set, a node also matches if its
 * `contentDescription` contains [target] or its `viewIdResourceName`, normalized by [resolver], equals [target].
 */
internal class NodeTextMatcher(
    private val target: String,
    private val matchDescription: Boolean,
    private val resolver: NodeFinder,
) : (AccessibilityNodeInfo) -> Boolean {
    override fun invoke(node: AccessibilityNodeInfo): Boolean {
        // A null text is treated as empty.
        val text = node.text?.toString() ?: ""
        if (text.contains(target)) return true
        if (!matchDescription) return false
        val desc = node.contentDescription?.toString() ?: ""
        if (desc.contains(target)) return true
        // The view id must equal the target, whereas text and description only need to contain it.
        val viewId = resolver.normalizeViewId(node.viewIdResourceName)
        return viewId == target
    }
}
