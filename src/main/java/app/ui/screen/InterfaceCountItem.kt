/*
 * Renders a heading item with the number of screen rows, taken from the list size at each
 * composition.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.screen.ExploreAssetsViewModel.ScreenRow

class InterfaceCountItem(private val screens: List<ScreenRow>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PaddedText("界面（${screens.size}）", 14f)
    }
}
