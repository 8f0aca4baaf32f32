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
    SettingsScreen(
        privacyMode = privacyMode.value,
        notifications = notifications.value,
        currentLang = selectedLang.value,
        onBack = onBack,
        onOpenApiConfig = { navController.navigate("settings_model") },
        onStyleSettings = { navController.navigate("settings_work_style") },
        onUsageStats = { navController.navigate("settings_usage") },
        onOpenPermissions = { navController.navigate("settings_permissions") },
        onOpenThemeSettings = { navController.navigate("settings_appearance") },
        onOpenAbout = { navController.navigate("settings_about") }
    )
}
