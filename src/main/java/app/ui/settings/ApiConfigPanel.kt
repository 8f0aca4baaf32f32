package app.ui.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.compose.rememberNavController
import app.llm.LlmConfig
import app.ui.screen.StyleSettingsViewModel
import app.usage.UsageLedger

@Composable
fun ApiConfigPanel(
      floatingBallRunning: Boolean,
      accessibilityEnabled: Boolean,
      overlayGranted: Boolean,
      showAdvanced: Boolean,
      llmConfig: LlmConfig,
      explorerDriverDailyLimit: Int,
      usageLedger: UsageLedger,
      styleSettings: StyleSettingsViewModel,
      onDismiss: () -> Unit,
      onRequestOverlayPermission: () -> Unit,
      onStartFloatingBall: () -> Unit,
      onRefreshAccessibility: () -> Unit,
      onUpdateApiKey: (String) -> Unit,
      onUpdateBaseUrl: (String) -> Unit,
      onUpdateModel: (String) -> Unit,
      onUpdateTemperature: (Float) -> Unit,
      onUpdateMaxTokens: (Int) -> Unit,
      onUpdateExplorerDriverDailyLimit: (Int) -> Unit,
      startRoute: String?,
    ) {
  val navController = rememberNavController()
  val context = LocalContext.current
  val usageSnapshot = remember { mutableStateOf("查看近时段消耗") }
  // Local copies let the resume check below update a permission flag without waiting for the
  // caller. A new parameter value still replaces them through the two effects that follow.
  val accessibilityState = remember { mutableStateOf(accessibilityEnabled) }
  val overlayState = remember { mutableStateOf(overlayGranted) }
  LaunchedEffect(accessibilityEnabled) { accessibilityState.value = accessibilityEnabled }
  LaunchedEffect(overlayGranted) { overlayState.value = overlayGranted }
  val lifecycleOwner = LocalLifecycleOwner.current
  // Re-check the permission states each time the screen comes back to the foreground: the
  // overlay permission is read straight from the system (ResumeObserver); accessibility is only
  // refreshed through the caller, and its new value reaches this screen through the effect above.
  DisposableEffect(lifecycleOwner, effect = LifecycleObserverEffect(lifecycleOwner, onRefreshAccessibility, context, overlayState))
  // Runs once when the panel enters composition: the accessibility check, then the token summary.
  LaunchedEffect(Unit) {
    loadCacheSize(onRefreshAccessibility, usageLedger, usageSnapshot)
  }
  // Back navigates inside the panel first and only closes it at the root.
  BackHandler { if (!navController.popBackStack()) onDismiss() }
  Surface(modifier = Modifier.fillMaxSize()) {
    ApiConfigPanelContent(
      navController,
      startRoute,
      onDismiss,
      llmConfig,
      explorerDriverDailyLimit,
      onUpdateApiKey,
      onUpdateBaseUrl,
      onUpdateModel,
      onUpdateTemperature,
      onUpdateMaxTokens,
      onUpdateExplorerDriverDailyLimit,
      styleSettings,
      usageLedger,
      floatingBallRunning,
      showAdvanced,
      onRequestOverlayPermission,
      context,
      onStartFloatingBall,
      accessibilityState,
      overlayState,
      usageSnapshot,
    )
  }
}
