/*
 * Lists the files matching a non-empty query on the IO dispatcher through ListAllFilesAction and
 * publishes them to itemsState, doing nothing while enabledState is false.
 */
package app.ui.screen

import agent.tools.ChatFilesBrowser
import W5.ListAllFilesAction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AiChatSearchContinuation(
    query: String,
    repository: AiChatController,
    enabledState: MutableState<Boolean>,
    itemsState: MutableState<List<ChatFilesBrowser.NamedItem>>
) {
    if (!enabledState.value || query.length <= 0) return
    itemsState.value = withContext(
        Dispatchers.IO, ListAllFilesAction(repository.filesBrowser, query)
    )
}
