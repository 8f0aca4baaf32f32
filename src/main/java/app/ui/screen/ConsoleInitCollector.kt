/*
 * Collects VaultGuide.scope through an Emitter that copies each non-blank string into the view
 * model's uiState message field. run stays suspended for as long as that collection runs.
 */
package app.ui.screen

import app.share.VaultGuide
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ConsoleInitCollector(private val viewModel: ConsoleViewModel) {
    suspend fun run() {
        VaultGuide.scope.collect(Emitter(viewModel))
    }

    class Emitter(private val viewModel: ConsoleViewModel) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Null or blank emissions leave the console state as it is.
            if (!value.isNullOrBlank()) {
                viewModel.uiState.update { it.copy(message = value) }
            }
        }
    }
}
