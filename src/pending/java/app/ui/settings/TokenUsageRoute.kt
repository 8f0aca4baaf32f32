package app.ui.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import handlers.NavControllerHandler

/** Navigation destination content that shows the token usage screen. */
internal fun tokenUsageRoute(
    config: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val onBack: () -> Unit = remember(config) { NavControllerHandler(config, 8) }
    TokenUsageScreen(onBack)
}
