package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Header whose title shows the snapshot count, including zero.
 */
internal fun SnapshotListItem(
    snapshots: List<ExploreAssetsViewModel.ScriptRow>,
): @Composable LazyItemScope.() -> Unit = {
    sectionTitle("脚本快照（" + snapshots.size + "）", 12)
}
