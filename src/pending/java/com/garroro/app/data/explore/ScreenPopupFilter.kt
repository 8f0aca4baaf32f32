package com.garroro.app.data.explore

/**
 * popup 过滤谓词：
 *  - 当前 session 已 mark 的 screen → 不算 popup
 *  - 描述空 → popup
 *  - source 属于 crawl/ai_interpreted 且 observation 判定为 NONE → popup
 *
 * mark 读 session 级的 SessionScreenMarkStore，而不是 screen 自身字段。
 */
internal class ScreenPopupFilter(
    private val context: ExplorerRuntime,
    private val expectedActivity: String,
    private val timestamp: Long,
) : (ExplorerScreenEntity) -> Boolean {
    override fun invoke(screen: ExplorerScreenEntity): Boolean {
        // session-scoped mark 读取
        val pkg = screen.appPackage
        val key = screen.screenKey
        // A blank package or key skips the lock and counts as unmarked.
        val hasCurrentSessionMark = if (pkg.isBlank() || key.isBlank()) {
            false
        } else {
            // The version check and the key lookup happen under the same lock.
            synchronized(context.sessionMarks.lock) {
                val entry = context.sessionMarks[pkg]
                // version mismatch → treated as no marks
                if (entry.version != expectedActivity) false
                else entry.keys.containsKey(key)
            }
        }
        // Order matters: a current-session mark wins even over a blank description.
        return when {
            hasCurrentSessionMark -> false
            screen.description.isNullOrBlank() -> true
            // Only crawl and ai_interpreted screens consult the cached observation; other
            // described screens are never popups.
            screen.source == "crawl" || screen.source == "ai_interpreted" ->
                ExploreNodeInfo.observationFromContext(
                    context.loadCache(screen.id),
                    nodeKey = ExplorerRuntime.joinKey(screen.appPackage, screen.screenKey),
                    activity = expectedActivity,
                    capturedAt = timestamp
                ).kind == ExploreNodeInfo.Kind.NONE
            else -> false
        }
    }
}
