/*
 * Keeps MainViewModel's state in line with the saved LLM configuration. It collects
 * llmConfigManager.uiState and, for each emitted config, copies it into state along with a
 * navigation flag derived from the stored API key.
 */
package app.ui.screen

import app.llm.LlmConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 加载已保存的 LLM 配置与 API Key
 */
class LoadLlmConfigCoroutine(
    private val viewModel: MainViewModel
) {
    /**
     * 持续收集 LLM 配置并同步到界面状态。
     */
    suspend fun execute() {
        // collect suspends for as long as the flow keeps emitting, so execute does not return
        // while the collection is active.
        viewModel.llmConfigManager.uiState.collect(
            GetCurrentBatchSizeLambda(viewModel)
        )
    }

    // ── 内部 lambda 外化类 ────────────────────────────────────────
    private class GetCurrentBatchSizeLambda(
        private val viewModel: MainViewModel
    ) : FlowCollector<LlmConfig> {
        override suspend fun emit(value: LlmConfig) {
            // The API key is read again on every emission, so shouldNavigateToScripts is true only
            // when the key is non-blank at that moment.
            viewModel.state.update {
                it.copy(
                    llmConfig = value,
                    shouldNavigateToScripts = viewModel.llmConfigManager.getApiKey().isNotBlank()
                )
            }
        }
    }

}
