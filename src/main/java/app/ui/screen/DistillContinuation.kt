/*
 * Runs one style distillation of sourceText for a StyleSettingsViewModel and writes the outcome
 * into its UI state. It first marks the state busy and clears error and info. It then calls the
 * view model's styleDistillUseCase.distill. On success it fills the open editor from the draft,
 * joining do and avoid rules one per line; on failure it hands a message to showError.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

class DistillContinuation(
    private val viewModel: StyleSettingsViewModel,
    private val sourceText: String
) {
    suspend fun run() {
        viewModel.uiStateFlow.update { it.copy(busy = true, error = null, info = null) }
        try {
            viewModel.styleDistillUseCase.distill(sourceText).fold(
                onSuccess = { draft ->
                    viewModel.uiStateFlow.update { current ->
                        current.copy(
                            editor = current.editor?.copy(
                                displayName = draft.displayName,
                                tagline = draft.tagline,
                                guidance = draft.guidance,
                                doText = draft.doRules.joinToString("\n"),
                                avoidText = draft.avoidRules.joinToString("\n")
                            ),
                            info = "已生成风格草稿，可修改后保存"
                        )
                    }
                },
                onFailure = { throwable -> viewModel.showError(throwable.message ?: "蒸馏失败，请重试") }
            )
        } finally {
            // Runs on success, failure and cancellation, so busy never sticks and
            // distillJob stops pointing at this finished run.
            viewModel.uiStateFlow.update { it.copy(busy = false) }
            viewModel.distillJob = null
        }
    }
}
