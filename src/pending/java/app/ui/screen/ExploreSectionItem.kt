/*
 * Lazy-list item content that draws the scan result card, built from the scanned flag and the
 * filter, inside an item surface. It draws only when the changed flags or a non-skipping composer
 * require it, and otherwise skips the group.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.runtime.ComposeHelper
import com.garroro.app.data.explore.ExplorerScanCoordinator

internal class ExploreSectionItem(
    private val hasScanned: Boolean,
    private val filter: ExplorerScanCoordinator.ExploreFilter,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        if (changed and 17 != 16 || !composer.skipping) {
            ItemSurface(
                modifier = ComposeHelper.create(1, 62),
                content = ScanResultCardContent(hasScanned, filter),
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
