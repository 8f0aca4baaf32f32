/*
 * Draws a single-line, full-width search field inside a lazy list item. It shows state.searchQuery
 * and reports each edit through onQueryChange, so the text only changes when the caller updates
 * that state.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.ItemTextRenderer(
    state: ExploreAssetsViewModel.UiState,
    onQueryChange: (String) -> Unit
) {
    TextField(
        value = state.searchQuery,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("搜索") },
        singleLine = true
    )
}
