/*
 * Draws one explore snapshot as lazy-list item content by passing it to LayoutPanel, and keeps the
 * previous panel when Compose reports no change and skipping is allowed.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3
import com.garroro.app.data.explore.SnapshotCodec
import kotlin.Unit

private class ExploreItemContent3(val exploreItem: SnapshotCodec.Snapshot) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        val composer = p2
        val `$dirty` = p3
        // With skipping allowed and matching dirty bits, the previous panel is kept.
        if (`$dirty` and 0b10001 == 0b10000 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Any other dirty-bit pattern, or a composer that cannot skip, redraws the panel from
            // the captured snapshot.
            LayoutPanel(exploreItem)
        }
    }
}
