package app.ui.screen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.di.AppComponent
import app.di.InjectedApplication
import app.llm.LlmConfig
import app.ui.devicemgmt.DeviceMgmtScreen
import app.ui.settings.LocalDeviceManagementOpener
import app.ui.settings.SettingsNavGraph
import app.ui.settings.loadCacheSize
import app.usage.UsageLedger

/**
 * The settings pages under one NavHost that starts at "settings_home". The
 * accessibility and background flags are read again each time the screen resumes, so the home
 * banner follows what the user changed in the system settings.
 */
@Composable
fun MineScreen(
    llmConfig: LlmConfig,
    onLlmConfigChange: (LlmConfig) -> Unit,
    styleSettingsViewModel: StyleSettingsViewModel,
    usageLedger: UsageLedger,
    onBack: () -> Unit,
    navController: NavHostController = rememberNavController(),
    openRoute: String = "settings_home",
) {
    val context = LocalContext.current
    val accessibilityEnabled = remember { mutableStateOf(isAccessibilityEnabled(context)) }
    val backgroundExempted = remember { mutableStateOf(isBackgroundExempted(context)) }
    val tokenSummary = remember { mutableStateOf("查看近时段消耗") }
    LaunchedEffect(usageLedger) { loadCacheSize({}, usageLedger, tokenSummary) }
    val canDrawOverlays = remember { mutableStateOf(Settings.canDrawOverlays(context)) }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, context) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                accessibilityEnabled.value = isAccessibilityEnabled(context)
                backgroundExempted.value = isBackgroundExempted(context)
                canDrawOverlays.value = Settings.canDrawOverlays(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val graph = SettingsNavGraph(
        onBack,
        navController,
        accessibilityEnabled,
        backgroundExempted,
        tokenSummary,
        llmConfig,
        0,
        { onLlmConfigChange(llmConfig.copy(apiKey = it)) },
        { onLlmConfigChange(llmConfig.copy(baseUrl = it)) },
        { onLlmConfigChange(llmConfig.copy(model = it)) },
        { onLlmConfigChange(llmConfig.copy(temperature = it)) },
        { },
        { onLlmConfigChange(llmConfig.copy(maxTokens = it)) },
        styleSettingsViewModel,
        usageLedger,
        canDrawOverlays.value,
        accessibilityEnabled.value,
        { openOverlayPermission(context) },
        context,
        { navController.navigate("settings_about") },
    )
    CompositionLocalProvider(LocalDeviceManagementOpener provides { navController.navigate("device_management") }) {
        // A page other than the home opens on top of it; its back leaves the settings host.
        val entry = navController.currentBackStackEntryAsState().value
        val openedPage = remember { mutableStateOf(false) }
        LaunchedEffect(openRoute) { if (openRoute != "settings_home") navController.navigate(openRoute) }
        LaunchedEffect(entry) {
            val route = entry?.destination?.route
            if (route == openRoute) openedPage.value = true
            if (openRoute != "settings_home" && openedPage.value && route == "settings_home") onBack()
        }
        NavHost(navController = navController, startDestination = "settings_home") {
            graph(this)
            // The licence page, opened from the account screen's upgrade banner.
            composable("license_activation") {
                val component = (context.applicationContext as InjectedApplication).generatedComponent() as AppComponent
                LicenseActivationScreen(viewModel { LicenseActivationViewModel(component.licenseRepository.get()) }) { navController.popBackStack() }
            }
            // Device management, opened from the settings home; its view model lives as long as the page.
            composable("device_management") {
                val component = (context.applicationContext as InjectedApplication).generatedComponent() as AppComponent
                val deviceViewModel = viewModel {
                    DeviceManagementViewModel(component.workspaceRepository.get(), component.starredDevicesStore.get(), component.deviceLedger.get())
                }
                DeviceMgmtScreen(deviceViewModel, onBack = { navController.popBackStack() })
            }
        }
    }
}

/** Whether this app's accessibility service is among the enabled ones. */
private fun isAccessibilityEnabled(context: Context): Boolean {
    val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        ?: return false
    return enabled.split(':').any { it.startsWith(context.packageName + "/") }
}

private fun isBackgroundExempted(context: Context): Boolean {
    val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
    return power.isIgnoringBatteryOptimizations(context.packageName)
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
