package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * Reading .value makes this route recompose when those states change. Each target string must
 * match a route registered in SettingsNavGraph.
 */
@Composable
internal fun HomeSettingsRoute(
    onBack: () -> Unit,
    navController: NavHostController,
    privacyMode: MutableState<Boolean>,
    notifications: MutableState<Boolean>,
    selectedLang: MutableState<String>,
) {
    SettingsNavHost(
        accessibilityEnabled = privacyMode.value,
        backgroundExempted = notifications.value,
        tokenSummary = selectedLang.value,
        onBack = onBack,
        onOpenModel = { navController.navigate("settings_model") },
        onOpenWorkStyle = { navController.navigate("settings_work_style") },
        onOpenUsage = { navController.navigate("settings_usage") },
        onOpenPermissions = { navController.navigate("settings_permissions") },
        onOpenAppearance = { navController.navigate("settings_appearance") },
        onOpenAbout = { navController.navigate("settings_about") }
    )
}
