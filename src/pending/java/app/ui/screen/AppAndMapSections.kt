/*
 * Fills a lazy list with an apps section and, when there are maps, a map section. Each section
 * starts with a header item under a fixed key.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.adapter.ZipAndCallMapper
import app.license.FunctionDispatcher

private fun LazyListScope.AppAndMapSections(
    apps: List<TargetApp>,
    maps: List<ProjectMapSummary>,
    showAppStatus: Boolean,
    onAppClick: (TargetApp) -> Unit,
    onMapClick: (ProjectMapSummary) -> Unit,
) {
    item(
        key = "section-apps",
        content = TargetAppContent.targetAppItem,
    )
    // With no apps, a hint item replaces the rows, while the apps header still appears.
    if (apps.isEmpty()) {
        item(
            key = "apps-empty",
            content = TargetAppContent.emptyTargetAppHint,
        )
    } else {
        // Apps are shown four to a row
        val appRows = apps.chunked(4)
        // chunked leaves a shorter last row when the count is not a multiple of four; 10 apps give
        // rows of 4, 4 and 2.
        items(
            appRows,
            key = ZipAndCallMapper(24),
        ) { row ->
            ItemRowContent(
                row = row,
                showAppStatus = showAppStatus,
                onAppClick = onAppClick,
                onMapClick = onMapClick,
            )
        }
    }

    // With no maps, the map header and its rows are both left out.
    if (maps.isNotEmpty()) {
        item(
            key = "section-map",
            content = TargetAppContent.mapItem,
        )
        items(
            maps,
            key = FunctionDispatcher(20),
        ) { map ->
            ListItemContent(map)
        }
    }
}
