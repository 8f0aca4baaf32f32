/*
 * Lazy-list item holding a single-line, full-width search field. The field's text mirrors
 * query.value, and edits go to an IndexedItemMapperSearch built from the same query state.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.components.IndexedItemMapperSearch

internal class SearchFieldItemContent(
    private val query: MutableState<String>
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        val value = query.value
        val modifier = Modifier.fillMaxWidth()
        // Keyless remember builds the change handler only once, so it stays tied to the query
        // state seen in the first composition.
        val onValueChange = remember { IndexedItemMapperSearch(query, 1) }
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            placeholder = TipsButtons.searchAbilityContent,
            singleLine = true
        )
    }
}
