/*
 * Wraps a fixed list of step rows as a lazy-list item lambda that renders a row by index.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** 按下标渲染列表中的一行。 */
internal class ComposableListItemRenderer(
    private val items: List<ExploreAssetsViewModel.StepRow>
) {
    /**
     * An index outside items throws.
     */
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        app.ui.screen.ExpectedValueRow(items[index])
    }
}
