package home

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.core.content.ContextCompat
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.AppComponent
import app.di.InjectedApplication
import app.assistant.ui.LocalBottomNavHeight
import app.assistant.ui.navBarHeight
import app.assistant.ui.renderNavBar
import app.log.ConsoleLogBuffer
import app.overlay.RiskGateHost
import app.runcontrol.RiskGateBroker
import aichat.AiChatTab
import app.ui.screen.InspectorLaunchAction
import app.ui.screen.MainScreenNavigationTask
import app.ui.screen.MainViewModel
import app.ui.screen.ShowErrorSnackbar
import app.ui.screen.MineScreen
import app.ui.screen.AccountScreen
import app.ui.screen.PluginMarketplaceScreen
import app.ui.screen.VaultHomeScreen
import app.ui.screen.VaultHomeViewModel
import app.vault.VaultClient
import app.ui.screen.StyleSettingsViewModel
import com.garroro.app.service.FloatingBallService

/** A page of the Mine tab asked for from elsewhere (the console's "vault" and "market" tiles). */
object MineTabRoute {
    val requested = mutableStateOf<String?>(null)
}

/** Tab indices of the bottom bar (NavBar.kt's items, in order). */
const val TAB_CONSOLE = 0
const val TAB_AI = 1
const val TAB_MINE = 2

/**
 * The main host (original MainScreen): the bottom bar with Console, AI assistant and Mine, each
 * tab's screen above it. A new hostResetCounter brings the host back to its home tab (Console);
 * an inline-script payload opens Console, an AI draft or voice payload opens the AI tab. Back on
 * another tab returns to Console, back on Console finishes the activity.
 */
@Composable
fun MainHostScreen(
    onOpenAccessibilitySettings: () -> Unit,
    onFinish: () -> Unit,
    executeContent: String?,
    executeLaunchKey: Long,
    openAiDraft: String?,
    openAiLaunchKey: Long,
    openVoice: Boolean,
    autoSendOnVoiceResult: Boolean,
    hostResetCounter: Int,
    reserved0: Any?,
    reserved1: Any?,
    reserved2: Any?,
    reserved3: Any?,
    reserved4: Any?,
    riskGateBroker: RiskGateBroker,
    appLogCenter: ConsoleLogBuffer,
) {
    var selectedTab by rememberSaveable { mutableIntStateOf(TAB_CONSOLE) }

    // Keyed on the counter: each bump (and only a positive one) resets to the home tab.
    LaunchedEffect(hostResetCounter) {
        if (hostResetCounter > 0) selectedTab = TAB_CONSOLE
    }
    LaunchedEffect(executeLaunchKey) {
        if (executeLaunchKey != 0L && executeContent != null) selectedTab = TAB_CONSOLE
    }
    LaunchedEffect(openAiLaunchKey) {
        if (openAiLaunchKey != 0L) selectedTab = TAB_AI
    }

    BackHandler {
        if (selectedTab != TAB_CONSOLE) selectedTab = TAB_CONSOLE else onFinish()
    }

    // MainViewModel's message and error show as a snackbar, then the state is reset.
    val mainViewModel: MainViewModel = viewModel()
    val mainUiState = mainViewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    LaunchedEffect(mainUiState.value.message) { MainScreenNavigationTask(mainUiState, snackbarHostState, mainViewModel) }
    LaunchedEffect(mainUiState.value.error) { ShowErrorSnackbar(mainUiState, snackbarHostState, mainViewModel) }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        bottomBar = {
            renderNavBar(selectedTab, { selectedTab = it }, Modifier)
        },
    ) { padding ->
        CompositionLocalProvider(LocalBottomNavHeight provides navBarHeight) {
            Box(modifier = Modifier.fillMaxSize().padding(padding).testTag("host_tab_$selectedTab")) {
                when (selectedTab) {
                    TAB_CONSOLE -> ConsoleTab(executeContent, executeLaunchKey, appLogCenter, { selectedTab = TAB_AI }, { selectedTab = TAB_MINE })
                    TAB_AI -> AiTab(openAiDraft, openAiLaunchKey, openVoice, autoSendOnVoiceResult, riskGateBroker, { selectedTab = TAB_CONSOLE }) { selectedTab = TAB_MINE }
                    else -> MineTab(onOpenAccessibilitySettings) { selectedTab = TAB_CONSOLE }
                }
                // A risk gate of an AI action/script or a verify run covers the tab until answered.
                RiskGateHost(riskGateBroker)
            }
        }
    }
}

/** Console tab: the console home; a created or tapped project opens in the workspace. */
@Composable
internal fun ConsoleTab(
    executeContent: String?,
    executeLaunchKey: Long,
    appLogCenter: ConsoleLogBuffer,
    onNavigateToAssistant: () -> Unit,
    onSettings: () -> Unit,
) {
    val context = LocalContext.current
    val mainState = viewModel<MainViewModel>().uiState.collectAsState()
    ConsoleTabContent(
        executeContent,
        executeLaunchKey,
        appLogCenter,
        onNavigateToAssistant,
        onSettings,
        onStartFloatingBall = {
            ContextCompat.startForegroundService(context, Intent(context, FloatingBallService::class.java))
        },
        // Checks the overlay and accessibility permissions, then starts LayoutInspectorService.
        onStartLayoutInspector = InspectorLaunchAction(context, {}, {}, mainState),
    )
}

/** AI assistant tab: the chat (aichat.AiChatTab); back returns to Console, settings open Mine. */
@Composable
internal fun AiTab(
    openAiDraft: String?,
    openAiLaunchKey: Long,
    openVoice: Boolean,
    autoSendOnVoiceResult: Boolean,
    riskGateBroker: RiskGateBroker,
    onBack: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    AiChatTab(openAiDraft, openAiLaunchKey, openVoice, autoSendOnVoiceResult, riskGateBroker, onBack, onOpenSettings)
}

/**
 * Mine tab: the account screen first; its list opens the settings host at the chosen page, whose
 * back returns to the account screen. Back on the account screen returns to Console.
 */
@Composable
internal fun MineTab(onOpenAccessibilitySettings: () -> Unit, onBack: () -> Unit) {
    var route by rememberSaveable { mutableStateOf<String?>(null) }
    MineTabRoute.requested.value?.let { requested ->
        MineTabRoute.requested.value = null
        route = requested
    }
    val openRoute = route
    val context = LocalContext.current
    // The console's 保险柜 and 插件市场 tiles: their pages, whose back returns to the console.
    if (openRoute == "vault" || openRoute == "market") {
        val leave = { route = null; onBack() }
        BackHandler(onBack = leave)
        val component = (context.applicationContext as InjectedApplication).generatedComponent() as AppComponent
        if (openRoute == "vault") {
            VaultHomeScreen(leave, viewModel { VaultHomeViewModel(VaultClient(context.applicationContext), component.preferences.get()) })
        } else {
            PluginMarketplaceScreen(leave, viewModel())
        }
        return
    }
    if (openRoute == null) {
        AccountScreen({ route = it }, { route = "license_activation" })
        return
    }
    BackHandler { route = null }
    val component = (LocalContext.current.applicationContext as InjectedApplication).generatedComponent() as AppComponent
    val llmConfigManager = component.llmConfigManager.get()
    val llmConfig by llmConfigManager.uiState.collectAsState()
    val styleSettingsViewModel: StyleSettingsViewModel = viewModel()
    MineScreen(llmConfig, { config -> llmConfigManager.updateConfig { config } }, styleSettingsViewModel, component.usageLedger.get(), { route = null }, openRoute = openRoute)
}
