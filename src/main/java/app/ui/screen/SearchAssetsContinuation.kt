/*
 * Matches search words against screen controls and stores the matching screen ids with the query
 * text. A job class runs it as a coroutine.
 */
package app.ui.screen

import com.garroro.app.data.explore.ExploreTokenizer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun ExploreAssetsViewModel.searchAssetsContinuation(text: String, locale: String) {
    val ids = try {
        val ids = ArrayList<String>()
        // 最多取前 8 个词逐个查询
        val tokens = ExploreTokenizer.tokenize(text).take(8)
        for (word in tokens) {
            // Passes 40 as the limit for each word; ids repeated across words collapse in the set
            // below.
            ids.addAll(dao.searchScreenIdsByControl(locale, word, 40))
        }
        ids.toSet()
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        emptySet()
    }
    _uiState.value = (_uiState.value.copy(searchQuery = text, searchControlScreenIds = ids))
}

/** The search [SearchQueryHandler] launches: the words of [query] matched against the controls of package [pkg]. */
internal class SearchQueryJob(
    private val viewModel: ExploreAssetsViewModel,
    private val query: String,
    private val pkg: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.searchAssetsContinuation(query, pkg)
}
