package app.ui.screen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.llm.LlmConfig
import app.ui.settings.ApiConfigPanel
import app.usage.UsageLedger
import com.garroro.app.service.FloatingBallService

/**
 * The Mine tab's settings: the first commit's settings panel ([ApiConfigPanel]) over the model
 * settings, the work-style view model and the usage ledger. The accessibility flag is read again
 * each time the panel resumes, so the home banner follows what the user changed in the system
 * settings.
 */
@Composable
fun MineScreen(
    llmConfig: LlmConfig,
    onLlmConfigChange: (LlmConfig) -> Unit,
    styleSettingsViewModel: StyleSettingsViewModel,
    usageLedger: UsageLedger,
    onBack: () -> Unit,
    openRoute: String = "settings_home",
) {
    val context = LocalContext.current
    val accessibilityEnabled = remember { mutableStateOf(isAccessibilityEnabled(context)) }
    ApiConfigPanel(
        FloatingBallService.isRunning(),
        accessibilityEnabled.value,
        Settings.canDrawOverlays(context),
        false,
        llmConfig,
        0,
        usageLedger,
        styleSettingsViewModel,
        onBack,
        { openOverlayPermission(context) },
        { ContextCompat.startForegroundService(context, Intent(context, FloatingBallService::class.java)) },
        { accessibilityEnabled.value = isAccessibilityEnabled(context) },
        { onLlmConfigChange(llmConfig.copy(apiKey = it)) },
        { onLlmConfigChange(llmConfig.copy(baseUrl = it)) },
        { onLlmConfigChange(llmConfig.copy(model = it)) },
        { onLlmConfigChange(llmConfig.copy(temperature = it)) },
        { onLlmConfigChange(llmConfig.copy(maxTokens = it)) },
        { },
        openRoute,
    )
}

/** Whether this app's accessibility service is among the enabled ones. */
private fun isAccessibilityEnabled(context: Context): Boolean {
    val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        ?: return false
    return enabled.split(':').any { it.startsWith(context.packageName + "/") }
}

private fun openOverlayPermission(context: Context) {
    try {
        context.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    } catch (_: ActivityNotFoundException) {
        // No overlay settings page on this device.
    }
}
