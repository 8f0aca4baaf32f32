/*
 * Shows a known-paths heading with the branch count, and adds a muted hint underneath when the
 * screen detail has no branches.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

@Composable
private fun LazyItemScope.KnownPathsItemContent(state: ExploreAssetsViewModel.ScreenDetail) { Column {
    PaddedText("已知业务路径（${state.branches.size}）", 16f)
    // When branches exist, only the heading is drawn here, so an empty list shows the zero count
    // plus this hint.
    if (state.branches.isEmpty()) {
        Text(
            "还没有路径经过这个界面。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
} }
