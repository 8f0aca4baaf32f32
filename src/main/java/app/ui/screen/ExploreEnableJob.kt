/*
 * Suspends until the view model's enable flow finishes, by forwarding to performEnable.
 */
package app.ui.screen

/**
 * ExploreHomeViewModel.enable 启动的协程：执行开启流程。
 */
internal class ExploreEnableJob(
    private val viewModel: ExploreHomeViewModel,
) {
    suspend fun invoke() { viewModel.performEnable() }
}
