/*
 * Shows one asset row as a lazy-list item inside a card with 1dp elevation.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.screen.ExploreAssetsViewModel.CardRow

class DialogContentItem(
    private val item: CardRow,
    private val onAction: (action: String, screenBase64: String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Card(elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)) {
            // ExploreAssetCard receives the row and the action callback, and is invoked with the
            // card's ColumnScope as its receiver.
            ExploreAssetCard(item, onAction)(this)
        }
    }
}
