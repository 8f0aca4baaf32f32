/*
 * Finds accessibility nodes under a screen point, or walks visible nodes, across the windows of
 * the running accessibility service instance. findNodeAt delegates to findNodeInWindows, which
 * makes up to three passes over the windows, each using the breadth-first findSmallestNodeAt.
 * forEachNodeInWindows feeds forEachVisibleNode in the same way. isImeOrPackageWindow decides
 * which windows to skip. Window roots and child nodes fetched during a walk are recycled before
 * the method returns, while a node returned to a caller is an obtained copy that the caller owns.
 */
package app.scrollstep.internal

import android.content.Context
import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import com.garroro.app.service.AccessibilityServiceChecker
import org.lormerex.lormerex.core.accessibility.AccessibilityService

/**
 * 无障碍节点查找工具。
 */
object ScrollStepNodeFinder {

    /** 查找屏幕坐标处面积最小的节点；服务未启用或出错时返回 null。 */
    fun findNodeAt(x: Float, y: Float): AccessibilityNodeInfo? {
        // Returns null straight away when the service is not running, without touching any window.
        val service = AccessibilityService.getInstance() ?: return null
        return try {
            findNodeInWindows(service, x, y)
        } catch (e: Throwable) {
            android.util.Log.e("ScrollStepA11yPort", "findNodeAt failed: " + e.message)
            null
        }
    }

    fun findNodeInWindows(
        service: AccessibilityService,
        x: Float,
        y: Float,
    ): AccessibilityNodeInfo? {
        // The coordinates are truncated toward zero, so 10.9 becomes 10.
        val xInt = x.toInt()
        val yInt = y.toInt()
        val selfPackage = service.packageName

        // 先在所有非无障碍浮层、非自身包的窗口中找面积最小的命中节点。
        var best: AccessibilityNodeInfo? = null
        var bestArea = Int.MAX_VALUE
        service.windows?.forEach { window ->
            if (isImeOrPackageWindow(window, selfPackage)) return@forEach
            val root = window.root ?: return@forEach
            try {
                // The candidate is an obtained copy, so it stays valid after the finally block
                // recycles this window's root.
                val candidate = findSmallestNodeAt(root, xInt, yInt) ?: return@forEach
                val bounds = Rect()
                candidate.getBoundsInScreen(bounds)
                val area = bounds.width() * bounds.height()
                // The test is strict, so on equal areas the window listed earlier wins. The
                // replaced best is recycled so that only one copy stays alive.
                if (area < bestArea) {
                    best?.recycle()
                    best = candidate
                    bestArea = area
                } else {
                    candidate.recycle()
                }
            } finally {
                root.recycle()
            }
        }
        best?.let { return it }

        // 没有命中时查活动窗口：活动窗口不属于自身包时直接返回它的查找结果。
        val active = service.rootInActiveWindow
        // Reached only when no window gave a hit, which includes the case where service.windows is
        // null.
        if (active != null) {
            try {
                val activePackage = active.packageName?.toString()
                if (activePackage != null && activePackage != selfPackage) {
                    // The return value is computed before finally recycles the active root. This
                    // is safe because the result is an independent copy.
                    return findSmallestNodeAt(active, xInt, yInt)
                }
            } finally {
                active.recycle()
            }
        }

        // 回退：逐个窗口查找，跳过无障碍浮层和自身包的窗口，返回第一个命中结果。
        service.windows?.forEach { window ->
            if (window.type == AccessibilityWindowInfo.TYPE_ACCESSIBILITY_OVERLAY) return@forEach
            // Unlike the first pass, this one returns the first hit in window order rather than
            // the smallest hit across all windows.
            val root = window.root ?: return@forEach
            val rootPkg = root.packageName?.toString()
            if (rootPkg == selfPackage) {
                root.recycle()
                return@forEach
            }
            // The root can be recycled at once because findSmallestNodeAt never hands back the
            // root itself.
            val candidate = findSmallestNodeAt(root, xInt, yInt)
            root.recycle()
            if (candidate != null) {
                return candidate
            }
        }
        return null
    }

    fun findSmallestNodeAt(
        root: AccessibilityNodeInfo,
        x: Int,
        y: Int,
    ): AccessibilityNodeInfo? {
        // Walks breadth first and queues children only from nodes whose bounds contain the point.
        // A child lying outside its parent's bounds is therefore never examined. The root is
        // neither added to owned nor recycled, so its caller keeps ownership of it. For a parent
        // at 0,0-100,100 (area 10000) and a child at 10,10-60,60 (area 2500), a point at (20,20)
        // yields a copy of the child.
        var best: AccessibilityNodeInfo? = null
        var bestArea = Int.MAX_VALUE
        val bounds = Rect()
        val queue = ArrayDeque<AccessibilityNodeInfo>()
        val owned = ArrayList<AccessibilityNodeInfo>()
        queue.addLast(root)

        // 广度遍历，只深入包含该坐标且尺寸非零的节点，复用一个 bounds 缓冲。
        while (queue.isNotEmpty()) {
            val node = queue.removeFirst()
            node.getBoundsInScreen(bounds)
            // Rect.contains includes the left and top edges but excludes the right and bottom
            // edges, so a point exactly on the right or bottom edge misses.
            if (!bounds.contains(x, y) || bounds.width() <= 0 || bounds.height() <= 0) {
                continue
            }
            val area = bounds.width() * bounds.height()
            if (area < bestArea) {
                best?.recycle()
                // The best node is copied because every child in owned is recycled before the
                // method returns.
                best = AccessibilityNodeInfo.obtain(node)
                bestArea = area
            }
            for (i in 0 until node.childCount) {
                val child = node.getChild(i) ?: continue
                owned.add(child)
                queue.addLast(child)
            }
        }
        // 统一回收所有子节点（最小匹配节点已 obtain 复制）。
        for (node in owned) {
            node.recycle()
        }
        return best
    }

    /**
     * 遍历所有非无障碍浮层、非自身包窗口的节点子树，逐节点回调。
     * 回调拿到的 [AccessibilityNodeInfo] 在遍历结束后会被回收，回调方需当场读取所需数据。
     */
    fun forEachNodeInWindows(visit: (AccessibilityNodeInfo) -> Unit) {
        // visit runs synchronously during the walk. Nodes must not be kept after it returns,
        // because their roots and children are recycled.
        val service = AccessibilityService.getInstance() ?: return
        val selfPackage = service.packageName
        val windows = service.windows ?: return
        windows.forEach { window ->
            if (isImeOrPackageWindow(window, selfPackage)) return@forEach
            val root = window.root ?: return@forEach
            try {
                forEachVisibleNode(root, visit)
            } finally {
                root.recycle()
            }
        }
    }

    /**
     * 广度遍历，对可见且宽高均 >= [MIN_NODE_SIDE_PX] 的节点调用 [visit]。
     * 子节点在遍历结束后统一回收。
     */
    fun forEachVisibleNode(
        root: AccessibilityNodeInfo,
        visit: (AccessibilityNodeInfo) -> Unit,
    ) {
        // Children are queued whether or not their parent passed the visibility and size test, so
        // visible children of a hidden or tiny parent are still visited. The root is left for the
        // caller to recycle.
        val bounds = Rect()
        val queue = ArrayDeque<AccessibilityNodeInfo>()
        val owned = ArrayList<AccessibilityNodeInfo>()
        queue.addLast(root)

        while (queue.isNotEmpty()) {
            val node = queue.removeFirst()
            if (node.isVisibleToUser) {
                node.getBoundsInScreen(bounds)
                // For example, an 8x8 node is visited, but a 7x200 node is skipped.
                if (bounds.width() >= MIN_NODE_SIDE_PX && bounds.height() >= MIN_NODE_SIDE_PX) {
                    visit(node)
                }
            }
            for (i in 0 until node.childCount) {
                val child = node.getChild(i) ?: continue
                owned.add(child)
                queue.addLast(child)
            }
        }
        for (node in owned) {
            node.recycle()
        }
    }

    /** 判断 a11y 是否就绪——服务实例存在即可，否则交给 [AccessibilityServiceChecker.isUsherServiceEnabled] 判断。 */
    fun isAccessibilityAvailable(context: Context): Boolean {
        // A true result from the settings check does not mean getInstance is set, so findNodeAt
        // can still return null right after this returns true.
        if (AccessibilityService.getInstance() != null) {
            return true
        }
        return AccessibilityServiceChecker.isUsherServiceEnabled(context)
    }

    /** 无障碍浮层窗口或根节点属于 [selfPackage] 的窗口返回 true。 */
    fun isImeOrPackageWindow(
        window: AccessibilityWindowInfo,
        selfPackage: String,
    ): Boolean {
        // Overlay windows are rejected before their root is fetched.
        if (window.type == AccessibilityWindowInfo.TYPE_ACCESSIBILITY_OVERLAY) {
            return true
        }
        // A window with no root counts as foreign. The callers then fetch the root again and skip
        // the window when it is null.
        val root = window.root ?: return false
        return try {
            root.packageName?.toString() == selfPackage
        } finally {
            // The root is fetched only for this package check and is recycled here. Callers fetch
            // their own copy afterwards.
            root.recycle()
        }
    }

    /** 参与回调的节点最小边长（px）。 */
    private const val MIN_NODE_SIDE_PX = 8
}
