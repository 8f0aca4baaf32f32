package app.ui.screen

import com.garroro.app.data.explore.ExplorerVerifyController
import kotlinx.coroutines.flow.FlowCollector

internal class ExploreHomeCollector(
    private val viewModel: ExploreHomeViewModel,
) {
    /**
     * Suspends for as long as statusFlow keeps emitting; each status goes to
     * ExploreFinishCollector.
     */
    suspend fun run() {
        viewModel.verifyController.statusFlow.collect(ExploreFinishCollector(viewModel))
    }

    private class ExploreFinishCollector(
        private val viewModel: ExploreHomeViewModel,
    ) : FlowCollector<ExplorerVerifyController.ExploreStatusItem> {
        override suspend fun emit(value: ExplorerVerifyController.ExploreStatusItem) {
            // Every status other than Finished is ignored.
            if (value.status == ExplorerVerifyController.Status.Finished) {
                viewModel.reloadSelectedApp()
            }
        }
    }
}
