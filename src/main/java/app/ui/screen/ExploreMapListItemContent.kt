/*
 * Renders the list entry at the given index as a Material list item, with a title and subtitle
 * built from that row, and puts a divider beneath it.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable

internal class ListItemContent(
    private val items: List<ExploreMapViewModel.Row>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        ListItem(
            headlineContent = { ItemTitleContent(item)() },
            supportingContent = { ItemSubtitleContent(item)() }
        )
        // The divider is drawn after every entry, including the last one.
        HorizontalDivider()
    }
}
