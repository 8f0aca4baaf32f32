package app.ui.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits briefly, then applies the autocomplete update for [label]. */
class ScheduleAutocompleteUpdate(val viewModel: DeviceManagementViewModel, val label: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 100 ms first. If the calling coroutine is cancelled during the wait, the update is
        // skipped.
        delay(100)
        viewModel.applyAutocomplete(label)
    }
}
