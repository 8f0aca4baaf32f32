package com.garroro.app.data.explore

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.res.Resources
import android.graphics.Path
import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import app.crawl.CrawlScreen
import app.crawl.UiBounds
import app.crawl.UiNode
import com.garroro.app.service.HostAccessibilityState

/** Reads the active window's accessibility tree into flat, pruned snapshots. */
object NodeFinder {
    /** A view id without its "package:id/" prefix; a null id gives "". */
    fun normalizeViewId(viewId: String?): String = viewId?.substringAfter(":id/") ?: ""

    /**
     * The active window as at most [maxNodes] nodes in depth-first order, keeping the nodes that
     * carry text, a description, an id or an action; null when no window can be read.
     */
    @JvmStatic
    fun snapshotScreen(maxNodes: Int, capturedAtMs: Long): CrawlScreen? {
        val root = HostAccessibilityState.findActiveRootNode() ?: return null
        try {
            val nodes = ArrayList<UiNode>()
            var truncated = false
            val rootRect = Rect().also { root.getBoundsInScreen(it) }
            fun visit(node: AccessibilityNodeInfo, depth: Int) {
                if (truncated || !node.isVisibleToUser) return
                if (isKept(node)) {
                    if (nodes.size >= maxNodes) {
                        truncated = true
                        return
                    }
                    nodes += toUiNode(node, nodes.size, depth)
                }
                for (i in 0 until node.childCount) {
                    val child = node.getChild(i) ?: continue
                    try {
                        visit(child, depth + 1)
                    } finally {
                        child.recycle()
                    }
                }
            }
            visit(root, 0)
            val metrics = Resources.getSystem().displayMetrics
            return CrawlScreen(
                packageName = root.packageName?.toString().orEmpty(),
                activity = null,
                nodes = nodes,
                capturedAtMs = capturedAtMs,
                capturedAtWallMs = System.currentTimeMillis(),
                truncated = truncated,
                screenWidth = rootRect.width(),
                screenHeight = rootRect.height(),
                skeleton = null,
                windowType = root.window?.type,
                displayWidth = metrics.widthPixels,
                displayHeight = metrics.heightPixels,
                rootLeft = rootRect.left,
                rootTop = rootRect.top,
                snapshotStable = true,
                dynamicPositions = emptySet(),
                dynamicZones = 0,
            )
        } finally {
            root.recycle()
        }
    }

    /**
     * Performs the accessibility [action] on the node of the active window that [snapshotScreen]
     * lists at [index]; false when no window can be read, the node is gone or it refuses.
     */
    @JvmStatic
    fun performOnNode(index: Int, action: Int): Boolean {
        val root = HostAccessibilityState.findActiveRootNode() ?: return false
        var seen = 0
        fun visit(node: AccessibilityNodeInfo): Boolean? {
            if (!node.isVisibleToUser) return null
            if (isKept(node)) {
                if (seen == index) return node.performAction(action)
                seen++
            }
            for (i in 0 until node.childCount) {
                val child = node.getChild(i) ?: continue
                try {
                    visit(child)?.let { return it }
                } finally {
                    child.recycle()
                }
            }
            return null
        }
        try {
            return visit(root) ?: false
        } finally {
            root.recycle()
        }
    }

    /** Hands [path] to [service] as one stroke lasting [durationMs]; true when the service took the gesture. */
    @JvmStatic
    fun dispatchGesturePath(service: AccessibilityService, path: Path, durationMs: Long): Boolean =
        service.dispatchGesture(
            GestureDescription.Builder().addStroke(GestureDescription.StrokeDescription(path, 0L, durationMs)).build(),
            null,
            null,
        )

    private fun isKept(node: AccessibilityNodeInfo): Boolean =
        !node.text.isNullOrBlank() || !node.contentDescription.isNullOrBlank() ||
            !node.viewIdResourceName.isNullOrBlank() || node.isClickable || node.isLongClickable ||
            node.isEditable || node.isScrollable

    private fun toUiNode(node: AccessibilityNodeInfo, index: Int, depth: Int): UiNode {
        val rect = Rect().also { node.getBoundsInScreen(it) }
        val text = node.text?.toString()
        val desc = node.contentDescription?.toString()
        return UiNode(
            index = index,
            className = node.className?.toString().orEmpty(),
            text = text,
            desc = desc,
            label = text?.takeIf { it.isNotBlank() } ?: desc,
            resourceId = node.viewIdResourceName,
            editableType = if (!node.isEditable) null else if (node.isPassword) "password" else "text",
            clickable = node.isClickable,
            longClickable = node.isLongClickable,
            scrollable = node.isScrollable,
            enabled = node.isEnabled,
            checked = node.isChecked,
            selected = node.isSelected,
            focused = node.isFocused,
            bounds = if (rect.isEmpty) null else UiBounds(rect.left, rect.top, rect.right, rect.bottom),
            depth = depth,
        )
    }
}
