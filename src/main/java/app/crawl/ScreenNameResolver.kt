package app.crawl

/**
 * Resolves a human-readable screen name from a crawled screen's raw data.
 *
 * Detection strategy (in order):
 * 1. Activity name — whole CJK name, or camelCase/snake_case parts matched against known keywords
 * 2. First few short labels — matched against known keywords
 * 3. First meaningful label — formatted as a screen name
 * 4. Layout heuristics — input fields, scrollable lists, image grids
 */
object ScreenNameResolver {

    /** Labels that could be a title but are dismiss/navigation buttons */
    val dismissWords = setOf(
        "返回", "关闭", "退出", "取消", "知道了", "跳过", "稍后",
        "重试", "确定", "完成"
    )

    // ── Filler / action words ────────────────────────────────────────────────────
    val fillerWords = listOf(
        "用户", "这是", "当前", "该界面", "本界面", "此界面", "界面", "页面",
        "正在", "可以", "用于", "主要是", "主要", "这里", "能够", "支持", "您", "你"
    )
    val actionWords = listOf(
        "查看", "浏览", "选择", "打开", "编辑", "搜索", "播放", "管理",
        "填写", "输入", "设置", "发布", "分享", "购买", "支付", "聊天",
        "评论", "登录", "注册", "扫描", "拍摄", "下载", "上传", "收藏",
        "关注", "筛选", "排序", "切换", "确认", "删除"
    )

    /**
     * distinct() removes the duplicate "打开" already in actionWords.
     */
    val openVerbs = (actionWords + listOf("打开", "长按")).distinct()

    // ── Activity / Label keyword mapping ────────────────────────────────────────

    data class Keyword(val words: List<String>, val name: String)

    /**
     * List order is priority. When a text holds words of several entries, the earliest entry wins
     * in both matching paths.
     */
    val keywords = listOf(
        Keyword(listOf("permission", "权限"), "权限弹窗"),
        Keyword(listOf("settings", "setting", "preference", "设置"), "设置界面"),
        Keyword(listOf("search", "搜索"), "搜索界面"),
        Keyword(listOf("album", "gallery", "photo", "picture", "image", "相册", "图片", "照片"), "查看图片"),
        Keyword(listOf("camera", "拍摄", "拍照", "相机"), "拍摄界面"),
        Keyword(listOf("login", "signin", "sign_in", "登录"), "登录界面"),
        Keyword(listOf("register", "signup", "sign_up", "注册"), "注册界面"),
        Keyword(listOf("comment", "评论"), "评论界面"),
        Keyword(listOf("chat", "message", "conversation", "聊天", "消息", "会话"), "聊天界面"),
        Keyword(listOf("profile", "userhome", "user_home", "个人主页", "主页"), "个人主页"),
        Keyword(listOf("payment", "pay", "cashier", "支付", "付款", "收银"), "支付界面"),
        Keyword(listOf("order", "订单"), "订单界面"),
        Keyword(listOf("cart", "购物车"), "购物车"),
        Keyword(listOf("publish", "post", "发布", "投稿"), "发布界面"),
        Keyword(listOf("edit", "编辑"), "编辑界面"),
        Keyword(listOf("share", "分享"), "分享界面"),
        Keyword(listOf("map", "地图", "导航"), "地图界面"),
        Keyword(listOf("webview", "browser", "网页", "h5"), "网页界面"),
        Keyword(listOf("video", "视频", "播放"), "视频界面"),
        Keyword(listOf("music", "audio", "音乐", "音频", "播放器"), "音频界面"),
        Keyword(listOf("notification", "通知"), "通知界面"),
        Keyword(listOf("scan", "qr", "扫码", "扫描"), "扫码界面"),
        Keyword(listOf("detail", "详情"), "详情界面"),
        Keyword(listOf("list", "列表", "feed"), "列表界面"),
        Keyword(listOf("dialog", "弹窗"), "对话框"),
        Keyword(listOf("home", "main", "launcher", "首页", "桌面"), "首页"),
    )

    /** Returns true if a character is CJK (Chinese/Japanese/Korean). */
    private fun isCjkChar(ch: Char): Boolean =
        (ch in '\u4e00'..'\u9fff') ||
            (ch in '\u3400'..'\u4dbf') ||
            (ch in '\u3040'..'\u30ff')

    /**
     * Matches a text against known keywords. Returns [Keyword.name] if the text contains one of its words.
     * @param text The lowercase text to search
     */
    private fun matchKeyword(text: String): String? {
        if (text.isBlank()) return null
        for (kw in keywords) {
            // Substring match, so a word may hit inside a longer token. Example: "播放器" contains
            // "播放", and the video entry comes before the audio entry, so it yields "视频界面".
            if (kw.words.any { text.contains(it) }) return kw.name
        }
        return null
    }

    fun resolveScreenName(screen: CrawlScreen): String {
        // 1. Activity name (split camelCase + CJK characters)
        val activityRaw = screen.activity?.substringAfterLast('.') ?: ""

        // An activity with no dot is used whole. A null or blank activity skips this step.
        val activityName = if (activityRaw.isNotBlank()) activityRaw else null
        if (activityName != null) {
            // If activity contains CJK, match the whole string against the keywords
            if (activityName.any { isCjkChar(it) }) {
                // CJK names aren't split; the whole lowercased name is searched by substring.
                val matched = matchKeyword(activityName.lowercase())
                if (matched != null) return matched
            } else {
                // Otherwise split camelCase and look for a part equal to a keyword word
                val parts = activityName
                    .replace(Regex("([a-z0-9])([A-Z])")) { "${it.groupValues[1]} ${it.groupValues[2]}" }
                    .replace(Regex("([A-Za-z])([0-9])")) { "${it.groupValues[1]} ${it.groupValues[2]}" }
                    .split(Regex("[^A-Za-z0-9]+"))
                    .map { it.lowercase() }
                    .filter { it.isNotEmpty() }
                for (part in parts) {
                    // Parts must equal a keyword word exactly, and parts are checked before
                    // keywords. Example: "UserHome2Activity" becomes "User Home 2 Activity",
                    // giving user, home, 2 and activity; "home" resolves to "首页".
                    val matched = keywords.firstOrNull { kw -> kw.words.any { it == part } }
                    if (matched != null) return matched.name
                }
            }
        }

        // Candidate labels taken from the nodes
        val labels = screen.nodes.asSequence()
            .flatMap { listOfNotNull(it.label) }
            .map { it.normalize() }
            .filter { it.isNotEmpty() }
            .take(16)
            .toList()

        // 2. First few short labels matched against keywords
        for (label in labels.take(3).filter { it.length <= 8 }) {
            // Only the first three labels, and only those of 8 chars or fewer, are tried here.
            // Longer text such as a sentence containing "设置" falls to step 3 instead.
            val matched = matchKeyword(label.lowercase())
            if (matched != null) return matched
        }

        // 3. Use the first meaningful label directly
        val bestLabel = labels
            .filter { lbl ->
                !dismissWords.contains(lbl) &&
                    !DismissWords.isDismissText(lbl) &&
                    lbl.length in 2..20
            }
            .firstOrNull {
                // Must contain cleanable content (not pure ID or pure noise)
                it.any { ch -> !ch.isDigit() && ch.isLetterOrDigit() } &&
                    !it.contains(":id/") &&
                    (!it.contains('_') || it.any { ch -> isCjkChar(ch) }) &&
                    (it.any { ch -> isCjkChar(ch) } || it.any { ch -> ch.isLetter() })
            }

        // Steps 2 and 3 share the same 16-label window.
        if (bestLabel != null) return formatName(bestLabel)

        // 4. Layout-based heuristic
        val hasInputs = screen.nodes.any { it.editableType != null }
        // Any editable node makes this an input screen, ahead of the list and image checks.
        if (hasInputs) return "输入界面"

        val clickableCount = screen.nodes.count { it.clickable || it.longClickable }
        val hasScrollable = screen.nodes.any { it.scrollable }
        // A scrollable node alone isn't enough; at least 5 clickable or long-clickable nodes are
        // also needed.
        if (hasScrollable && clickableCount >= 5) return "列表界面"

        val imageNodes = screen.nodes.count {
            (it.clickable || it.longClickable) && it.className.contains("Image", true) && it.label.isNullOrBlank()
        }
        // Only unlabeled clickable image nodes count, since labeled ones were already candidates
        // in step 3.
        if (imageNodes >= 3) return "图片浏览"

        return "界面"
    }

    private fun formatName(text: String): String {
        val cleaned = text.trim().replace("\\s+".toRegex(), " ").take(16)
        val typeWords = listOf(
            "界面", "页面", "页", "弹窗", "对话框", "详情", "主页", "首页",
            "列表", "中心", "广场", "频道", "设置", "相册", "搜索", "播放", "浏览"
        )
        val hasCjk = cleaned.any { c: Char -> isCjkChar(c) }
        val endsWithType = typeWords.any { cleaned.endsWith(it) }
        // Short CJK names without a type suffix get "界面" appended
        return if (!hasCjk || endsWithType || cleaned.length > 8) {
            cleaned
        } else {
            "${cleaned}界面".take(24)
        }
    }

    private fun String.normalize(): String {
        return trim().replace("\\s+".toRegex(), " ")
    }
}
