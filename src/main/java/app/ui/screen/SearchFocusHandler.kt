/*
 * Handles search field focus. Gaining focus reloads recent devices when the query is blank and
 * otherwise filters by the query; losing focus does nothing.
 */
package app.ui.screen

/**
 * 搜索框焦点变化处理器
 *
 * 参数：Boolean hasFocus（true = 获得焦点, false = 失去焦点）
 *
 * - 获得焦点：搜索框为空时重新加载最近访问，否则按搜索内容过滤
 * - 失去焦点：不做额外处理（保持当前状态）
 */
class SearchFocusHandler(
    private val viewModel: DeviceManagementViewModel
) : (Boolean) -> Unit {

    override fun invoke(hasFocus: Boolean) {
        if (hasFocus) {
            // 获得焦点：如果搜索框为空，显示最近访问
            val currentQuery = viewModel.state.value.searchQuery.trim()
            // Trimming makes a whitespace-only query count as empty, and it strips the spaces
            // before filtering.
            if (currentQuery.isEmpty()) {
                viewModel.loadRecentDevices()
            } else {
                // 有搜索内容，执行搜索
                viewModel.filterDevices(currentQuery)
            }
        }
        // 失去焦点：不做额外处理
    }
}
