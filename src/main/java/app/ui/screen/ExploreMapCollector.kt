/*
 * Mirrors whether an API key is set into the view model while run() collects.
 */
package app.ui.screen

/**
 * [ExploreMapViewModel] 的配置流收集器：配置每次变化时按当前 API Key 是否非空刷新状态。
 */
internal class ExploreMapCollector(
    private val viewModel: ExploreMapViewModel
) {
    suspend fun run() {
        viewModel.llmConfigManager.uiState.collect {
            // Rereads the key and ignores the emitted value.
            viewModel._apiKeyConfigured.value = !viewModel.llmConfigManager.getApiKey().isBlank()
        }
    }
}
