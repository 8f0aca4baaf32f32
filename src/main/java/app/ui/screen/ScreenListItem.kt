package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Header item whose title counts every row passed in, including zero.
 */
internal fun ScreenListItem(
    screens: List<ExploreAssetsViewModel.ScreenRow>,
): @Composable LazyItemScope.() -> Unit = {
    sectionTitle("全部界面（" + screens.size + "）", 12)
}
