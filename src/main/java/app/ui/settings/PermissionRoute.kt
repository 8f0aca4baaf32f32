package app.ui.settings

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import callbacks.NavControllerCallback
import org.lormerex.lormerex.core.automator.SettingsPageOpener
import tasks.ContextTask

/** Navigation destination content that shows the permission screen. */
internal fun permissionRoute(
    enabled: Boolean,
    expanded: Boolean,
    config: NavHostController,
    onNavigateBack: () -> Unit,
    context: Context,
    onDismiss: () -> Unit,
    hasPermission: MutableState<Boolean>,
    notificationsEnabled: MutableState<Boolean>,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val hasPermissionValue = hasPermission.value
    val notificationsValue = notificationsEnabled.value
    val onBack: () -> Unit = remember(config) { NavControllerCallback(config, 12) }
    val onRefresh: () -> Unit = remember(context) { SettingsPageOpener(context, 13) }
    val onBecameInvisible: () -> Unit = remember(context) { ContextTask(context, 14) }
    SetupScreen(
        enabled,
        hasPermissionValue,
        notificationsValue,
        expanded,
        onBack,
        onNavigateBack,
        onRefresh,
        onBecameInvisible,
        onDismiss,
    )
}
