/*
 * Pure checks that label a captured CrawlScreen from its package, activity, node classes, texts
 * and window geometry. isPermissionScreen is consulted first by both isDecorativeScreen and the
 * top-level classify. So a permission dialog is never treated as decorative or as a
 * foreign-package SYSTEM screen. isLoadingNode supplies the placeholder test that the decorative
 * check and classify's LOADING branch both reuse.
 */
package app.crawl

/**
 * 屏类判定（纯函数）：权限屏、加载屏与装饰屏。
 */
object ScreenClassifier {

    /** 加载/骨架占位的装饰类名（短名子串，大小写不敏感）。 */
    val LOADING_CLASS_NAMES: List<String> = listOf("ProgressBar", "Loading", "Skeleton", "Shimmer")

    /** 纯布局/装饰类的短类名。 */
    val LAYOUT_CLASS_NAMES: Set<String> = setOf(
        "View", "ImageView", "FrameLayout", "LinearLayout", "RelativeLayout",
        "Space", "ProgressBar", "SurfaceView"
    )

    /** 节点短类名是否含加载/骨架占位类名。 */
    fun isLoadingNode(node: UiNode): Boolean {
        val simple = node.className.substringAfterLast('.')
        // Matching uses substrings of the short class name only, so com.example.ShimmerFrameLayout
        // matches Shimmer while the package part is ignored.
        return LOADING_CLASS_NAMES.any { simple.contains(it, ignoreCase = true) }
    }

    /**
     * 该屏是否装饰屏：权限屏 → 假；空树或无可交互节点 → 真；可交互节点全是加载占位 → 真；
     * 否则看全部节点是否都无文字且属装饰/加载类。
     */
    fun isDecorativeScreen(screen: CrawlScreen): Boolean {
        // 权限屏不算装饰屏
        if (isPermissionScreen(screen)) return false
        val nodes = screen.nodes
        if (nodes.isEmpty()) return true
        // Interactive means clickable, long-clickable or editable; a node that is only scrollable
        // does not count.
        val interactive = nodes.filter { it.clickable || it.longClickable || it.editableType != null }
        if (interactive.isEmpty()) return true
        // 所有可交互节点都是加载/骨架占位 → 真
        if (interactive.all { isLoadingNode(it) }) return true
        // 所有节点都无文字且属装饰/加载类 → 真
        return nodes.all { n ->
            val cls = n.className.substringAfterLast('.')
            val meaningfulText = !n.text.isNullOrBlank() || !n.desc.isNullOrBlank() || !n.label.isNullOrBlank()
            // Layout names must match exactly. A TextView without text keeps the screen
            // non-decorative, whereas a View or an unlabelled ImageView does not.
            !meaningfulText && (cls in LAYOUT_CLASS_NAMES || LOADING_CLASS_NAMES.any { cls.contains(it, true) })
        }
    }

    /** 权限屏判定：权限控制器包 / activity 名含权限授予，或节点含权限文字且有权限标识。 */
    fun isPermissionScreen(screen: CrawlScreen): Boolean {
        // Package and activity are lowercased, so these substring tests ignore case. A null
        // activity becomes empty and matches nothing.
        val pkg = screen.packageName.lowercase()
        val act = (screen.activity ?: "").lowercase()
        if (pkg.contains("permissioncontroller")) return true
        if (act.contains("grantpermissions") || act.contains("permissioncontroller")) return true
        // 按节点文字识别权限弹窗，再要求包名、activity 或节点类名带 permission
        val bait = listOf("允许", "拒绝", "授予", "权限", "授权", "同意")
        // A word may be found in the text or desc of any node, but it must be paired with a
        // permission marker in the package, the activity or a node class name. Either one alone is
        // not enough.
        val hasBypassText = screen.nodes.any { n ->
            bait.any { w -> "${n.text ?: ""} ${n.desc ?: ""}".contains(w) }
        }
        val nodeHit = act.contains("permission") || pkg.contains("permission") ||
            screen.nodes.any { it.className.contains("Permission", ignoreCase = true) }
        return hasBypassText && nodeHit
    }

    /** A screen with nothing worth doing on it: nothing to act on, only placeholders or bare layout. */
    fun isDeadEnd(screen: CrawlScreen): Boolean = isDecorativeScreen(screen)
}

/**
 * Returns the first status that matches, in this order: a permission screen; a package that
 * differs from a non-blank target; an empty tree as LOADING; then loading placeholders with no
 * interactive node as LOADING. Only after these checks is window geometry consulted.
 */
fun classify(screen: CrawlScreen, targetApp: String): ScreenStatus {
    if (ScreenClassifier.isPermissionScreen(screen)) return ScreenStatus.PERMISSION
    val pkg = screen.packageName
    if (targetApp.isNotBlank() && pkg.isNotBlank() && pkg != targetApp) return ScreenStatus.SYSTEM

    val nodes = screen.nodes
    if (nodes.isEmpty()) return ScreenStatus.LOADING

    var actions = 0
    for (n in nodes) {
        if (n.clickable || n.longClickable || n.editableType != null) actions++
    }

    val hasLoadingText = nodes.any(ScreenClassifier::isLoadingNode)
    if (hasLoadingText && actions == 0) return ScreenStatus.LOADING

    val windowType = screen.windowType
    if (windowType != null && windowType != 1) return ScreenStatus.NORMAL
    val dw = screen.displayWidth
    val dh = screen.displayHeight
    val w = screen.screenWidth
    val h = screen.screenHeight
    // Unknown or zero sizes cannot be compared, so they fall back to NORMAL.
    if (dw <= 0 || dh <= 0 || w <= 0 || h <= 0) return ScreenStatus.NORMAL
    // Areas are multiplied as Double so large pixel sizes cannot overflow Int. A window covering
    // more than 85% of the display is NORMAL.
    if (w.toDouble() * h.toDouble() / (dw.toDouble() * dh.toDouble()) > 0.85) return ScreenStatus.NORMAL

    val margin = dw * 0.04
    val left = screen.rootLeft
    // Only horizontal insets are tested. Example: a 1080×2400 display and a 900×1000 window give
    // an area ratio of about 0.35 and a margin of 43.2. A rootLeft of 90 passes, since 90 ≥ 43.2
    // and 990 ≤ 1036.8, so the screen is a DIALOG.
    if (left >= margin && left + w <= dw - margin) {
        return ScreenStatus.DIALOG
    }
    return ScreenStatus.NORMAL
}
