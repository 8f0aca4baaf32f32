/*
 * Shows AccountSection as a lazy-list item, reading the account state from the shared MutableState
 * on each composition.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class CatalogItem(
    private val onRefresh: () -> Unit,
    private val onClick: (pluginId: String?) -> Unit,
    private val catalogState: MutableState<AccountUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Clicks inside the section always reach onClick with a null pluginId.
        AccountSection(
            accountState = catalogState.value.accountState,
            onRefresh = onRefresh,
            onClick = { onClick(null) }
        )
    }
}
