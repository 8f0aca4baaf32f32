/*
 * Builds a lazy-list item lambda that draws a section title with the snapshot count in
 * parentheses; an empty list shows 0.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.devicemgmt.SectionTitle

internal fun SnapshotListItem(
    snapshots: List<ExploreAssetsViewModel.ScriptRow>,
): @Composable LazyItemScope.() -> Unit = {
    SectionTitle("脚本快照（" + snapshots.size + "）", 12.dp)
}
