package app.ui.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.llm.LlmConfig
import app.usage.UsageLedger
import app.ui.screen.StyleSettingsViewModel

/**
 * Implements (NavGraphBuilder) -> Unit so it can be passed where a graph builder lambda is
 * expected. Route strings here must match those passed to navigate() by the routes.
 */
internal class SettingsNavGraph(
    private val onBack: () -> Unit,
    private val navController: NavHostController,
    private val privacyMode: MutableState<Boolean>,
    private val notifications: MutableState<Boolean>,
    private val selectedLang: MutableState<String>,
    private val modelSettings: LlmConfig,
    private val selectedModelIndex: Int,
    private val onApiKeyChanged: (String) -> Unit,
    private val onTextChanged: (String) -> Unit,
    private val onNumberChanged: (String) -> Unit,
    private val onFloatChanged: (Float) -> Unit,
    private val onTopKChanged: (Int) -> Unit,
    private val onMaxTokensChanged: (Int) -> Unit,
    private val workStyleSettings: StyleSettingsViewModel,
    private val usageStats: UsageLedger,
    private val canDrawOverlays: Boolean,
    private val canAccessibility: Boolean,
    private val onRequestPermission: () -> Unit,
    private val context: Context,
    private val onOpenAbout: () -> Unit,
) : (NavGraphBuilder) -> Unit {
    /**
     * Registers seven destinations. "settings_home" links to all others except itself.
     */
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable("settings_home") {
            HomeSettingsRoute(onBack, navController, privacyMode, notifications, selectedLang)
        }

        // selectedModelIndex is a plain Int captured at construction, so showing a new index needs
        // a new instance.
        navGraphBuilder.composable("settings_model") {
            ModelSettingsRoute(modelSettings, selectedModelIndex, navController,
                onApiKeyChanged, onTextChanged, onNumberChanged, onFloatChanged, onTopKChanged, onMaxTokensChanged)
        }

        navGraphBuilder.composable("settings_work_style") {
            WorkStyleSettingsRoute(workStyleSettings, navController)
        }

        navGraphBuilder.composable("settings_usage") {
            UsageSettingsRoute(usageStats, navController)
        }

        // Gets the same privacyMode and notifications state objects as the home route, so changes
        // there show on home.
        navGraphBuilder.composable("settings_permissions", content = permissionRoute(canDrawOverlays, canAccessibility, navController,
            onRequestPermission, context, onOpenAbout, privacyMode, notifications))

        navGraphBuilder.composable("settings_appearance") {
            AppearanceSection(navController)
        }

        navGraphBuilder.composable("settings_about") {
            AboutSection(navController)
        }
    }
}
