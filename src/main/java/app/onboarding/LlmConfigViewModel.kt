package app.onboarding

import androidx.lifecycle.ViewModel
import app.di.InjectedApplication
import app.llm.LlmConfig
import app.llm.LlmConfig2
import app.llm.OnboardingPrefs
import kotlinx.coroutines.flow.StateFlow

/**
 * View model of the first-run flow: the LLM settings edited on the API key step and the
 * onboarding preferences that record the finished flow.
 */
class LlmConfigViewModel(
    llmConfigManager: LlmConfig2,
    app: InjectedApplication,
) : ViewModel() {
    val configManager: LlmConfig2 = llmConfigManager

    val repository: OnboardingPrefs = OnboardingPrefs(app)

    val configState: StateFlow<LlmConfig> = llmConfigManager.uiState

    /** Stores the finished flag before the caller leaves onboarding. */
    fun finishOnboarding(onFinished: () -> Unit) {
        repository.prefs.edit().putBoolean("onboarding_done", true).apply()
        onFinished()
    }
}
