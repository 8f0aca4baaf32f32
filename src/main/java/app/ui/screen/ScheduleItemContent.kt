/*
 * Lazy-list item content that draws the control row at the given index as a detail card.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ScheduleItemContent(val items: List<ExploreAssetsViewModel.ControlRow>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        renderDetailCard(items[index])
    }
}
