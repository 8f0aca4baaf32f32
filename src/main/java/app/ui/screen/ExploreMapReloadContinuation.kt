/*
 * Reloads the explore map list. It reads up to 50 maps from the owner's repository store, turns
 * each one into a Row with a fallback title and a formatted update time, and replaces owner.maps
 * with the result. invoke only delegates to reload.
 */
package app.ui.screen

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The map list's reload, launched by [ExploreMapScreenEffect] in the view model's scope. */
internal class ExploreMapReloadContinuation(
        val owner: ExploreMapViewModel,
        completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) = reload()

        suspend fun reload() {
            // The pattern shows month, day, hours and minutes in the default locale, and Date
            // reads updatedAt as epoch milliseconds.
            val formatter = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
            val repository = owner.repository
            // 50 already lies in the range 1..50, so the limit stays 50.
            val limit = 50.coerceIn(1, 50)
            // The query is empty after trimming, so the list branch is taken.
            val query = "".trim()
            val maps = if (query.isEmpty()) {
                repository.store.list(limit)
            } else {
                repository.store.search(count = limit, query = query)
            }
            // The whole value is replaced, so an empty store gives an empty list.
            owner.maps.value = maps.map {
                ExploreMapViewModel.Row(
                    id = it.id,
                    title = it.title.ifBlank { "未命名地图" },
                    source = it.source,
                    updatedLabel = formatter.format(Date(it.updatedAt))
                )
            }
        }
}
