/*
 * Watches the verify controller's run events and reloads the selected app whenever a run reports
 * the Finished state. run hands the event flow to a private collector that holds the same view
 * model.
 */
package app.ui.screen

import com.garroro.app.data.explore.ExplorerVerifyController
import kotlinx.coroutines.flow.FlowCollector

internal class ExploreHomeCollector(
    private val viewModel: ExploreHomeViewModel,
) {
    /**
     * Suspends for as long as events keeps emitting; each status goes to
     * ExploreFinishCollector.
     */
    suspend fun run() {
        viewModel.verifyController.events.collect(ExploreFinishCollector(viewModel))
    }

    private class ExploreFinishCollector(
        private val viewModel: ExploreHomeViewModel,
    ) : FlowCollector<ExplorerVerifyController.RunEvent> {
        override suspend fun emit(value: ExplorerVerifyController.RunEvent) {
            // Every other state is ignored, and each Finished event causes its own reload.
            if (value.state == ExplorerVerifyController.RunState.Finished) {
                viewModel.reloadSelectedApp()
            }
        }
    }
}
