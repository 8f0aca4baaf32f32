package app.ui.settings

import actions.NavControllerAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Navigation destination content that shows the API key screen. */
internal fun apiKeyRoute(
    config: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val onBack: () -> Unit = remember(config) { NavControllerAction(config, 16) }
    ApiKeyScreen(onBack)
}
