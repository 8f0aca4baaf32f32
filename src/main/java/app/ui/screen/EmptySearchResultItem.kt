package app.ui.screen

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

class EmptySearchResultItem(private val showNotFound: Boolean, private val query: String) {
    @androidx.compose.runtime.Composable
    fun androidx.compose.foundation.lazy.LazyItemScope.invoke() {
        // The query appears only in the no-match text. Otherwise the empty-library hint shows and
        // the query goes unused.
        val message = if (showNotFound) {
            "没有找到和「${query}」有关的界面或技能。换个说法试试（如：消息、聊天、设置）。"
        } else {
            "还没有已存资产。扫描目标应用后会在这里出现界面与路径证据。"
        }
        Text(
            text = message,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
