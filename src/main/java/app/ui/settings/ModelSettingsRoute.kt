package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.llm.LlmConfig

/**
 * Back pops the stack rather than navigating, so the earlier entry keeps its state. The usage link
 * pushes on top, so leaving usage returns here.
 */
@Composable
internal fun ModelSettingsRoute(
    modelSettings: LlmConfig,
    selectedModelIndex: Int,
    navController: NavHostController,
    onApiKeyChanged: (String) -> Unit,
    onTextChanged: (String) -> Unit,
    onNumberChanged: (String) -> Unit,
    onFloatChanged: (Float) -> Unit,
    onTopKChanged: (Int) -> Unit,
    onMaxTokensChanged: (Int) -> Unit,
) {
    LlmConfigScreen(
        modelSettings = modelSettings,
        selectedPlatformIndex = selectedModelIndex,
        onBack = { navController.popBackStack() },
        onOpenUsage = { navController.navigate("settings_usage") },
        onApiKeyChanged = onApiKeyChanged,
        onTextChanged = onTextChanged,
        onNumberChanged = onNumberChanged,
        onFloatChanged = onFloatChanged,
        onTopKChanged = onTopKChanged,
        onMaxTokensChanged = onMaxTokensChanged
    )
}
