/*
 * Renders the screen row at an index as an element card, passing the action callback through.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.screen.ExploreAssetsViewModel.ScreenRow

class ListItemContent(
    private val items: List<ScreenRow>,
    private val onAction: (ScreenRow) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        renderElementCard(screen = item, onAction = onAction)
    }
}
