package app.ui.settings

import android.content.Context
import android.os.PowerManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import app.di.AppComponent
import app.di.InjectedApplication
import app.llm.LlmConfig
import app.ui.devicemgmt.DeviceMgmtScreen
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.LicenseActivationScreen
import app.ui.screen.LicenseActivationViewModel
import app.ui.screen.StyleSettingsViewModel
import app.usage.UsageLedger

/**
 * The settings pages of [ApiConfigPanel] under one NavHost that starts at "settings_home"; a
 * [startRoute] other than the home opens on top of it, and its back leaves the panel. Besides the
 * settings graph it holds the licence page and device management.
 */
@Composable
internal fun ApiConfigPanelContent(
    navController: NavHostController,
    startRoute: String?,
    onDismiss: () -> Unit,
    llmConfig: LlmConfig,
    explorerDriverDailyLimit: Int,
    onUpdateApiKey: (String) -> Unit,
    onUpdateBaseUrl: (String) -> Unit,
    onUpdateModel: (String) -> Unit,
    onUpdateTemperature: (Float) -> Unit,
    onUpdateMaxTokens: (Int) -> Unit,
    onUpdateExplorerDriverDailyLimit: (Int) -> Unit,
    styleSettings: StyleSettingsViewModel,
    usageLedger: UsageLedger,
    floatingBallRunning: Boolean,
    showAdvanced: Boolean,
    onRequestOverlayPermission: () -> Unit,
    context: Context,
    onStartFloatingBall: () -> Unit,
    accessibilityState: MutableState<Boolean>,
    overlayState: MutableState<Boolean>,
    usageSnapshot: MutableState<String>,
) {
    // The home's second banner: whether the app is exempt from battery optimisation, read again
    // on each resume.
    val backgroundExempted = remember { mutableStateOf(isBackgroundExempted(context)) }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, context) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) backgroundExempted.value = isBackgroundExempted(context)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // The graph's canAccessibility and onOpenAbout slots reach only permissionRoute, which hands them
    // to SetupScreen as floatingBallRunning and onStartFloatingBall.
    val graph = SettingsNavGraph(
        onDismiss,
        navController,
        accessibilityState,
        backgroundExempted,
        usageSnapshot,
        llmConfig,
        0,
        onUpdateApiKey,
        onUpdateBaseUrl,
        onUpdateModel,
        onUpdateTemperature,
        { },
        onUpdateMaxTokens,
        styleSettings,
        usageLedger,
        overlayState.value,
        floatingBallRunning,
        onRequestOverlayPermission,
        context,
        onStartFloatingBall,
    )
    val openRoute = startRoute ?: "settings_home"
    CompositionLocalProvider(LocalDeviceManagementOpener provides { navController.navigate("device_management") }) {
        val entry = navController.currentBackStackEntryAsState().value
        val openedPage = remember { mutableStateOf(false) }
        LaunchedEffect(openRoute) { if (openRoute != "settings_home") navController.navigate(openRoute) }
        LaunchedEffect(entry) {
            val route = entry?.destination?.route
            if (route == openRoute) openedPage.value = true
            if (openRoute != "settings_home" && openedPage.value && route == "settings_home") onDismiss()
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

private fun isBackgroundExempted(context: Context): Boolean {
    val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
    return power.isIgnoringBatteryOptimizations(context.packageName)
}
