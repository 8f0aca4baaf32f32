/*
 * Applies a search query to the loaded package, cancelling the previous load job before it either
 * clears the results or launches a SearchQueryJob.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SearchQueryHandler(
    private val receiver: ExploreAssetsViewModel
) : (String) -> Unit {

    override fun invoke(query: String) {
        val s = receiver.mutableState
        // With no loaded package the query is ignored and any running job keeps going.
        val key = s.value.loadedPackage ?: return
        receiver.loadJob?.cancel()
        val trimmed = query.trim()
        if (trimmed.isEmpty()) {
            s.value = s.value.copy(searchQuery = "", searchControlScreenIds = emptySet())
        } else {
            // State keeps the query as typed, while the job searches the trimmed text.
            s.value = s.value.copy(searchQuery = query)
            receiver.loadJob = receiver.viewModelScope.launch(
                block = SearchQueryJob(receiver, trimmed, key)
            )
        }
    }
}
