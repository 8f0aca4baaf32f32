package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.usage.UsageLedger

@Composable
internal fun UsageSettingsRoute(
    usageStats: UsageLedger,
    navController: NavHostController,
) {
    // Back returns to whichever screen opened this, either home or model settings.
    TokenUsageScreen(
        stats = usageStats,
        onBack = { navController.popBackStack() }
    )
}
