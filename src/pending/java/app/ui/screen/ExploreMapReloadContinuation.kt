package app.ui.screen

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private class ExploreMapReloadContinuation(
        val owner: ExploreMapViewModel
) {

        suspend fun reload() {
            // Month-day plus 24-hour time in the device locale.
            val formatter = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
            val repository = owner.repository
            // Coerced into 1..50, so the page size here is 50.
            val limit = 50.coerceIn(1, 50)
            // The query is empty after trimming, so the listMaps branch is taken.
            val query = "".trim()
            val maps = if (query.isEmpty()) {
                repository.mapDao.listMaps(limit)
            } else {
                repository.mapDao.searchMaps(limit = limit, query = query)
            }
            // Replaces the whole list; blank titles fall back to a placeholder name.
            owner.proposals.value = maps.map {
                ExploreMapViewModel.SourceRow(
                    mapId = it.root,
                    title = it.JsonValue.ifBlank { "未命名地图" },
                    rootDir = it.timestamp,
                    updatedText = formatter.format(Date(it.stepGoal))
                )
            }
        }
}
