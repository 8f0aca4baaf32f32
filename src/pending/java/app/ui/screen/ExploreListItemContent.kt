/*
 * Indexed lazy-list item content that renders one invitation from items as an ExploreNoticeCard.
 * The two select callbacks are wrapped in small action objects that pass along the invitation's
 * card id.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import com.garroro.app.data.explore.ExploreFeedBuilder

internal class ExploreListItemContent(
    private val items: List<ExploreFeedBuilder.Invitation>,
    private val onSelect: (String) -> Unit,
    private val onSelectAlt: (String) -> Unit,
    private val onRetry: () -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val item = items[index]
        // Keying remember on the callback and the item keeps the same action instance across
        // recompositions until either one changes, which gives the card stable click handlers.
        val action = remember(onSelect, item) { ItemSelectAction(onSelect, item) }
        val action2 = remember(onSelectAlt, item) { ItemSelectAltAction(onSelectAlt, item) }
        // Retry is only offered for stale entries
        ExploreNoticeCard(
            invitation = item,
            onSelect = action,
            onSelectAlt = action2,
            onRetry = if (item.status == "STALE") onRetry else null
        )
    }
}
