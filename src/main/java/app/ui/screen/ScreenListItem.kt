/*
 * Builds a lazy-list item lambda that draws a section title with the screen count in full-width
 * parentheses, so three rows end the title with （3）.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.devicemgmt.SectionTitle

internal fun ScreenListItem(
    screens: List<ExploreAssetsViewModel.ScreenRow>,
): @Composable LazyItemScope.() -> Unit = {
    SectionTitle("全部界面（" + screens.size + "）", 12.dp)
}
