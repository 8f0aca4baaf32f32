/*
 * Captures an Android accessibility hierarchy into a tree of `LayoutNodeInfo` values and answers
 * queries on it. `fromAccessibilityNode` copies each node's ids, bounds, flags, collection data
 * and action names, then recurses into the children with depth plus one and the child's index.
 * `computeIdHex` resolves the resource name to a numeric id in the target package. The mutable
 * `hidden` flag affects both traversal queries differently: `getAllNodes` skips only the hidden
 * node itself, while `findNodeAt` prunes its whole subtree. `generateInfoSummary` and
 * `generateSelectorCode` render text from the captured fields.
 */
package com.garroro.app.domain.model

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo

/**
 * As a data class, equality, hashCode and copy cover only the constructor fields, so `hidden` is
 * ignored by equals and reset to false by copy. The default -1 values mark a root node or a node
 * that is not a collection item.
 */
data class LayoutNodeInfo(
    val id: String? = null,
    val fullId: String? = null,
    val idHex: String? = null,
    val text: String? = null,
    val contentDescription: String? = null,
    val boundsInScreen: Rect = Rect(),
    val boundsInParent: Rect = Rect(),
    val centerX: Float = 0f,
    val centerY: Float = 0f,
    val className: String? = null,
    val packageName: String? = null,
    val isClickable: Boolean = false,
    val isLongClickable: Boolean = false,
    val isScrollable: Boolean = false,
    val indexInParent: Int = -1,
    val childCount: Int = 0,
    val depth: Int = 0,
    val isChecked: Boolean = false,
    val isEnabled: Boolean = true,
    val isEditable: Boolean = false,
    val isFocusable: Boolean = false,
    val isCheckable: Boolean = false,
    val isSelected: Boolean = false,
    val isDismissable: Boolean = false,
    val isVisibleToUser: Boolean = true,
    val isContextClickable: Boolean = false,
    val isFocused: Boolean = false,
    val isAccessibilityFocused: Boolean = false,
    val rowCount: Int = 0,
    val columnCount: Int = 0,
    val row: Int = -1,
    val column: Int = -1,
    val rowSpan: Int = -1,
    val columnSpan: Int = -1,
    val drawingOrder: Int = 0,
    val actionNames: List<String> = emptyList(),
    val children: MutableList<LayoutNodeInfo> = mutableListOf(),
) {
    /** 隐藏的节点不参与 getAllNodes / findNodeAt */
    var hidden: Boolean = false

    /**
     * Returns nodes in depth-first preorder, with each parent placed before its children.
     */
    fun getAllNodes(): List<LayoutNodeInfo> {
        val result = mutableListOf<LayoutNodeInfo>()
        collectNodes(result)
        return result
    }

    private fun collectNodes(list: MutableList<LayoutNodeInfo>) {
        if (!hidden) {
            list.add(this)
        }
        // Children are visited even when this node is hidden, so a hidden parent does not hide its
        // descendants here.
        children.forEach { it.collectNodes(list) }
    }

    /**
     * Returns the deepest non-hidden node whose screen bounds contain the point, and the first
     * matching child in list order wins when children overlap. Rect.contains excludes the right
     * and bottom edges. With a root of (0,0,100,100) and a child of (0,0,50,50), (10,10) gives the
     * child, (60,60) gives the root and (100,50) gives null.
     */
    fun findNodeAt(x: Int, y: Int): LayoutNodeInfo? {
        if (!boundsInScreen.contains(x, y) || hidden) return null
        for (child in children) {
            child.findNodeAt(x, y)?.let { return it }
        }
        return this
    }

    /**
     * Optional string fields appear only when non-blank, and the remaining lines are always
     * written.
     */
    fun generateInfoSummary(): String = buildString {
        appendLine("=== 节点信息 ===")
        fullId?.takeIf { it.isNotBlank() }?.let { appendLine("fullId: $it") }
        id?.takeIf { it.isNotBlank() }?.let { appendLine("id: $it") }
        text?.takeIf { it.isNotBlank() }?.let { appendLine("文本: $it") }
        className?.takeIf { it.isNotBlank() }?.let { appendLine("类名: $it") }
        packageName?.takeIf { it.isNotBlank() }?.let { appendLine("包名: $it") }
        contentDescription?.takeIf { it.isNotBlank() }?.let { appendLine("描述: $it") }
        appendLine("边界: $boundsInScreen")
        appendLine("可点击: $isClickable")
        appendLine("可滚动: $isScrollable")
        appendLine("可编辑: $isEditable")
        appendLine("深度: $depth")
        // Counts the captured children, which can be fewer than `childCount` when `getChild`
        // returned null during capture.
        appendLine("子节点数: ${children.size}")
    }

    /**
     * Builds a chain of calls in a fixed order: id, text, className, desc, clickable, scrollable,
     * then findOne(). For example, fullId "pkg:id/ok", text "OK", className
     * "android.widget.Button" and clickable give
     * id("pkg:id/ok").text("OK").className("Button").clickable(true).findOne().
     */
    fun generateSelectorCode(): String {
        val parts = mutableListOf<String>()
        // The full resource name is preferred, and the short id is used only when the full one is
        // null or blank.
        val resId = fullId?.takeIf { it.isNotBlank() }
            ?: id?.takeIf { it.isNotBlank() }
        resId?.let { parts.add("id(\"$it\")") }
        text?.takeIf { it.isNotBlank() }?.let { parts.add("text(\"$it\")") }
        className?.takeIf { it.isNotBlank() }?.let {
            // Keeps the part after the last dot, and a name without a dot is kept whole.
            parts.add("className(\"${it.substringAfterLast(".")}\")")
        }
        contentDescription?.takeIf { it.isNotBlank() }?.let {
            parts.add("desc(\"$it\")")
        }
        if (isClickable) parts.add("clickable(true)")
        if (isScrollable) parts.add("scrollable(true)")

        // With no usable attribute, returns a comment line instead of a selector.
        return if (parts.isNotEmpty()) {
            parts.joinToString(".") + ".findOne()"
        } else {
            "// 无法生成选择器：节点缺少可识别属性"
        }
    }

    companion object {
        private const val ID_SEGMENT = ":id/"

        /**
         * Drops everything up to and including the first ":id/", so "pkg:id/title" becomes
         * "title". A name without that segment is returned unchanged, and null stays null.
         */
        fun simpleIdFromViewIdResourceName(viewIdResourceName: String?): String? =
            viewIdResourceName?.let {
                if (it.contains(ID_SEGMENT, ignoreCase = false)) it.substringAfter(ID_SEGMENT) else it
            }

        /**
         * 从无障碍树捕获带 entryId / idHex 的 [LayoutNodeInfo] 树。
         */
        fun captureFromRoot(context: Context?, root: AccessibilityNodeInfo?): LayoutNodeInfo? =
            root?.let { fromAccessibilityNode(context, it) }

        /**
         * The root gets depth 0 and indexInParent -1. Recursion goes as deep as the hierarchy
         * does.
         */
        fun fromAccessibilityNode(
            context: Context?,
            node: AccessibilityNodeInfo,
            depth: Int = 0,
            indexInParent: Int = -1,
        ): LayoutNodeInfo {
            // The getBounds calls write into the Rect they are given, so each node needs its own
            // fresh Rect.
            val bounds = Rect()
            node.getBoundsInScreen(bounds)

            val boundsInParent = Rect()
            node.getBoundsInParent(boundsInParent)

            val viewIdRes = node.viewIdResourceName
            val pkg = node.packageName?.toString()
            val entryId = simpleIdFromViewIdResourceName(viewIdRes)
            val idHex = computeIdHex(context, pkg, viewIdRes)

            val collectionInfo = node.collectionInfo
            // When the node has no collection info, its counts become 0.
            val rowCount = collectionInfo?.rowCount ?: 0
            val columnCount = collectionInfo?.columnCount ?: 0

            val itemInfo = node.collectionItemInfo
            // When the node has no item info, the row, column and spans stay -1.
            val rowIdx = itemInfo?.rowIndex ?: -1
            val colIdx = itemInfo?.columnIndex ?: -1
            val rowSpan = itemInfo?.rowSpan ?: -1
            val colSpan = itemInfo?.columnSpan ?: -1

            // Centers use exact float halves, so bounds (0,0,101,50) give 50.5 and 25.0.
            val result = LayoutNodeInfo(
                id = entryId,
                fullId = viewIdRes,
                idHex = idHex,
                text = node.text?.toString(),
                contentDescription = node.contentDescription?.toString(),
                boundsInScreen = bounds,
                boundsInParent = boundsInParent,
                centerX = bounds.exactCenterX(),
                centerY = bounds.exactCenterY(),
                className = node.className?.toString(),
                packageName = pkg,
                isClickable = node.isClickable,
                isLongClickable = node.isLongClickable,
                isScrollable = node.isScrollable,
                indexInParent = indexInParent,
                childCount = node.childCount,
                depth = depth,
                isChecked = node.isChecked,
                isEnabled = node.isEnabled,
                isEditable = node.isEditable,
                isFocusable = node.isFocusable,
                isCheckable = node.isCheckable,
                isSelected = node.isSelected,
                isDismissable = node.isDismissable,
                isVisibleToUser = node.isVisibleToUser,
                isContextClickable = node.isContextClickable,
                isFocused = node.isFocused,
                isAccessibilityFocused = node.isAccessibilityFocused,
                rowCount = rowCount,
                columnCount = columnCount,
                row = rowIdx,
                column = colIdx,
                rowSpan = rowSpan,
                columnSpan = colSpan,
                drawingOrder = node.drawingOrder,
                actionNames = captureActionNames(node),
            )

            // The child count is read once here and also stored in the result as reported by the
            // node.
            val childCount = node.childCount
            for (i in 0 until childCount) {
                // Null children are skipped, but each captured child keeps its original index i,
                // so indexes can have gaps.
                val child = node.getChild(i) ?: continue
                result.children.add(fromAccessibilityNode(context, child, depth + 1, i))
            }
            return result
        }

        /**
         * 根据 viewIdResourceName 在目标包中解析 R 数字 id；不成功时返回 null。
         */
        fun computeIdHex(
            context: Context?,
            packageName: String?,
            fullIdStr: String?,
        ): String? {
            // Returns null without touching PackageManager when any input is missing or blank.
            if (context == null || packageName.isNullOrBlank() || fullIdStr.isNullOrBlank()) return null
            return try {
                val res = context.packageManager.getResourcesForApplication(packageName)
                // With a full "package:type/name" string and null type and package, getIdentifier
                // reads both from the string, and it returns 0 when nothing matches.
                val id = res.getIdentifier(fullIdStr, null, null)
                // Produces unpadded lowercase hex, for example 2131361810 becomes "0x7f0a0012".
                if (id == 0) null else "0x" + Integer.toHexString(id)
            } catch (_: PackageManager.NameNotFoundException) {
                null
            }
        }

        private fun captureActionNames(node: AccessibilityNodeInfo): List<String> {
            // A null action list yields an empty list; otherwise the labels keep the node's action
            // order.
            val actions = node.actionList ?: return emptyList()
            return actions.map { action ->
                accessibilityActionLabel(action.id, action.label)
            }
        }

        private fun accessibilityActionLabel(actionId: Int, label: CharSequence?): String {
            // A non-empty label always wins over the built-in name.
            if (!label.isNullOrEmpty()) return label.toString()
            // Ids not in this list, including unlabeled custom actions, map to "ACTION_UNKNOWN".
            return when (actionId) {
                AccessibilityNodeInfo.ACTION_FOCUS -> "ACTION_FOCUS"
                AccessibilityNodeInfo.ACTION_CLEAR_FOCUS -> "ACTION_CLEAR_FOCUS"
                AccessibilityNodeInfo.ACTION_SELECT -> "ACTION_SELECT"
                AccessibilityNodeInfo.ACTION_CLEAR_SELECTION -> "ACTION_CLEAR_SELECTION"
                AccessibilityNodeInfo.ACTION_CLICK -> "ACTION_CLICK"
                AccessibilityNodeInfo.ACTION_LONG_CLICK -> "ACTION_LONG_CLICK"
                AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS -> "ACTION_ACCESSIBILITY_FOCUS"
                AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS -> "ACTION_CLEAR_ACCESSIBILITY_FOCUS"
                AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY -> "ACTION_NEXT_AT_MOVEMENT_GRANULARITY"
                AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY -> "ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY"
                AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT -> "ACTION_NEXT_HTML_ELEMENT"
                AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT -> "ACTION_PREVIOUS_HTML_ELEMENT"
                AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> "ACTION_SCROLL_FORWARD"
                AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> "ACTION_SCROLL_BACKWARD"
                AccessibilityNodeInfo.ACTION_COPY -> "ACTION_COPY"
                AccessibilityNodeInfo.ACTION_PASTE -> "ACTION_PASTE"
                AccessibilityNodeInfo.ACTION_CUT -> "ACTION_CUT"
                AccessibilityNodeInfo.ACTION_SET_SELECTION -> "ACTION_SET_SELECTION"
                AccessibilityNodeInfo.ACTION_EXPAND -> "ACTION_EXPAND"
                AccessibilityNodeInfo.ACTION_COLLAPSE -> "ACTION_COLLAPSE"
                AccessibilityNodeInfo.ACTION_DISMISS -> "ACTION_DISMISS"
                AccessibilityNodeInfo.ACTION_SET_TEXT -> "ACTION_SET_TEXT"
                else -> "ACTION_UNKNOWN"
            }
        }
    }
}
