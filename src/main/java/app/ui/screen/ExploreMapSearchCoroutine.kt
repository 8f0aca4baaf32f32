/*
 * Shows the current query as a snackbar, then clears the view model's message; returns at once
 * when the query is null.
 */
package app.ui.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

internal class ExploreMapSearchCoroutine(
    private val queryState: MutableState<String?>,
    private val repository: SnackbarHostState,
    private val viewModel: ExploreMapViewModel,
) {
    suspend operator fun invoke() {
        val q = queryState.value ?: return
        repository.showSnackbar(q)
        // This runs only after showSnackbar resumes, once the snackbar is dismissed or acted on.
        viewModel.message.value = null
    }
}
