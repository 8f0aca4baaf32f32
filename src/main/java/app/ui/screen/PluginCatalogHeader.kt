/*
 * Renders the plugin marketplace's catalog-error block as a lazy-list item: a centred column with
 * an error message and a retry button. The message is read from the shared MutableState during
 * composition, so any change to that state recomposes the block. Retry calls the view model's
 * refreshCatalog directly.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class PluginCatalogHeader(
    private val viewModel: PluginMarketplaceViewModel,
    private val catalogState: MutableState<PluginMarketplaceUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When catalogError is null, a fixed Chinese message is shown instead, saying the
            // plugin catalog failed to load.
            val error = catalogState.value.catalogError ?: "插件目录加载失败"
            Text(text = error, fontSize = 13.sp, color = MaterialTheme.colorScheme.error)

            Spacer(modifier = Modifier.height(8.dp))
            Button(onClick = viewModel::refreshCatalog) { Text("重试") }
        }
    }
}
