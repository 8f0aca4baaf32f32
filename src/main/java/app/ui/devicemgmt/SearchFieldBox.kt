package app.ui.devicemgmt

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** Decoration of a plain search field: a hint while the query is empty, under the text field itself. */
@Composable
fun SearchBar(innerTextField: @Composable () -> Unit, query: String) {
    Box {
        if (query.isEmpty()) {
            Text(text = "搜索文件名", color = Color(0xFF9CA3AF), fontSize = 12.sp)
        }
        innerTextField()
    }
}
