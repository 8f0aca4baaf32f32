package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ui.screen.StyleSettingsViewModel

@Composable
internal fun WorkStyleSettingsRoute(
    workStyleSettings: StyleSettingsViewModel,
    navController: NavHostController,
) {
    // Popping returns to whichever screen pushed this route.
    StyleSettingsSection(
        viewModel = workStyleSettings,
        onBack = { navController.popBackStack() }
    )
}
