/*
 * Lazy-list item content that draws the judgement card for one scan graph inside an item surface.
 * When the changed flags and the composer show that nothing needs redrawing, it skips to the group
 * end instead.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.runtime.ComposeHelper
import com.garroro.app.data.explore.ExplorerScanGraphStore

internal class ExploreListItem(
    private val graph: ExplorerScanGraphStore.Graph,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        if (changed and 17 != 16 || !composer.skipping) {
            ItemSurface(
                modifier = ComposeHelper.create(1, 62),
                content = AiJudgementCard(graph),
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
