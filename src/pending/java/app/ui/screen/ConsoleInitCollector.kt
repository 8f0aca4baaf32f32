package app.ui.screen

import app.share.VaultGuide
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ConsoleInitCollector(private val viewModel: ConsoleViewModel) {
    suspend fun run() {
        // Suspends for as long as the flow keeps emitting.
        VaultGuide.scope.collect(Emitter(viewModel))
    }

    class Emitter(private val viewModel: ConsoleViewModel) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Null or blank emissions keep the existing pairCode instead of clearing it.
            if (!value.isNullOrBlank()) {
                viewModel.uiState.update { it.copy(pairCode = value) }
            }
        }
    }
}
