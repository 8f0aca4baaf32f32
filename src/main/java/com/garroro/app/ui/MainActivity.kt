/*
 * Hosts the app's single Compose screen tree and feeds launch intents into it. onCreate asks for
 * any missing runtime permissions, starts the share-receive service when its permissions allow,
 * applies the reset extra from the launch intent, and then sets the content. onNewIntent applies
 * the same reset handling to later intents. The root composable reads the onboarding flag from
 * shared preferences and shows either onboarding or the main host, with the vault overlay and the
 * update dialog on top. hostResetCounter is shared Compose state: handleLaunchIntent writes it and
 * the host screen reads it when the root recomposes.
 */
package com.garroro.app.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.garroro.app.data.explore.ExplorerDao
import com.garroro.app.service.ShareReceiveService
import core.AppSettings
import core.IoScheduler
import dagger.hilt.android.AndroidEntryPoint
import home.MainHostScreen
import host.HostRoute
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.log.ConsoleLogBuffer as AppLogCenter
import app.onboarding.showFlow as OnboardingScreen
import app.assistant.ui.UpdateContent as AppUpdateDialog
import app.assistant.ui.VaultInstallPromptHost as VaultComponentOverlay
import permission.PermissionHelper
import app.runcontrol.RiskGateBroker
import app.theme.AppTheme
import app.update.AppUpdateCoordinator
import app.update.UpdateState as AppUpdateState
import app.vault.VaultPackageInstaller as VaultComponentManager

@AndroidEntryPoint
class MainActivity : InjectedMainActivity() {

    @Inject lateinit var appLogCenter: AppLogCenter
    @Inject lateinit var vaultComponentManager: VaultComponentManager
    @Inject lateinit var appUpdateCoordinator: AppUpdateCoordinator

    /**
     * Held as Compose state so that a write from an intent handler recomposes the root content.
     * Only the change matters to the host screen, not the value itself, e.g. 0 becomes 1 on the
     * first reset intent.
     */
    private val hostResetCounter = mutableIntStateOf(0)

    @Inject lateinit var appSettings: AppSettings
    @Inject lateinit var hostRoutes: Set<@JvmSuppressWildcards HostRoute>
    @Inject lateinit var ioScheduler: IoScheduler
    @Inject lateinit var exploreRepository: ExplorerDao
    @Inject lateinit var riskGateBroker: RiskGateBroker

    /**
     * Registered as a field because AndroidX requires result launchers to be registered before the
     * activity starts. Both onCreate and the onboarding callback use this one launcher, and its
     * result is ignored.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { _ -> }

    data class ExecuteScriptPayload(
        val content: String? = null,
        val launchKey: Long = 0L,
    )

    data class OpenAiAssistantPayload(
        val draft: String? = null,
        val launchKey: Long = 0L,
        val openVoice: Boolean = false,
        val autoSendOnVoiceResult: Boolean = false,
    )

    /**
     * Absent payloads reach the host screen as null text, a key of 0L and false flags.
     */
    @Composable
    fun ZhiliuRootContent(
        executePayload: ExecuteScriptPayload?,
        openAiPayload: OpenAiAssistantPayload?,
    ) {
        /**
         * remember reads the stored flag only on first composition. After that, onboarding flips
         * it in memory without reading preferences again.
         */
        var onboardingDone by remember {
            mutableStateOf(
                applicationContext.getSharedPreferences("garroro_onboarding", MODE_PRIVATE)
                    .getBoolean("onboarding_done", false)
            )
        }
        val scope = rememberCoroutineScope()
        /**
         * collectAsState keeps updateState current, so the dialog and its callbacks always act on
         * the latest coordinator state.
         */
        val updateState by appUpdateCoordinator.state.collectAsState()

        // Checks for an update once onboarding has been completed.
        LaunchedEffect(onboardingDone) {
            // Because the effect is keyed on onboardingDone, it runs again when the flag turns
            // true. This means the check also happens in the same session in which onboarding
            // finishes.
            if (onboardingDone) {
                appUpdateCoordinator.checkForUpdate()
            }
        }

        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            if (!onboardingDone) {
                OnboardingScreen(
                    { permissionLauncher.launch(PermissionHelper.requiredPermissions()) },
                    { startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)) },
                    { onboardingDone = true },
                )
            } else {
                // Arguments are positional, so their order must match the host screen's
                // parameters. hostResetCounter.intValue is read here, which is what lets a counter
                // bump recompose this call.
                MainHostScreen(
                    { startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)) },
                    { finish() },
                    executePayload?.content,
                    executePayload?.launchKey ?: 0L,
                    openAiPayload?.draft,
                    openAiPayload?.launchKey ?: 0L,
                    openAiPayload?.openVoice ?: false,
                    openAiPayload?.autoSendOnVoiceResult ?: false,
                    hostResetCounter.intValue,
                    null,
                    null,
                    null,
                    null,
                    null,
                    riskGateBroker,
                    appLogCenter,
                )
                VaultComponentOverlay(vaultComponentManager)
                AppUpdateDialog(
                    updateState,
                    {
                        // Only a ScriptRequest state carries the request code and version that
                        // startUpdate needs, so confirming in any other state does nothing. The
                        // launch runs in the composition's scope and is cancelled if this content
                        // leaves the composition.
                        val request = updateState as? AppUpdateState.ScriptRequest
                        if (request != null) {
                            scope.launch {
                                appUpdateCoordinator.startUpdate(request.requestCode, request.requestVersion)
                            }
                        }
                    },
                    { appUpdateCoordinator.dismiss(updateState) },
                    { appUpdateCoordinator.postpone() },
                    { scope.launch { appUpdateCoordinator.checkForUpdate() } },
                )
            }
        }
    }

    /**
     * Acts only on intents whose reset extra is true. A null intent, or one without the extra,
     * leaves the counter unchanged.
     */
    private fun handleLaunchIntent(intent: Intent?) {
        if (intent == null) return
        if (!intent.getBooleanExtra(
                "garroro.explore.reset_host_to_home",
                false,
            )
        ) {
            return
        }
        // Removing the extra stops the same intent from causing a second reset if it is handled
        // again, e.g. once setIntent has kept it as the activity's intent.
        intent.removeExtra("garroro.explore.reset_host_to_home")
        // Bumping the counter tells the host screen to go back to its home page.
        hostResetCounter.intValue = hostResetCounter.intValue + 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val permissions = PermissionHelper.requiredPermissions()
        // The request is launched only when something is actually missing. An empty permission
        // list skips it entirely.
        if (permissions.isNotEmpty() && !PermissionHelper.hasAll(this, permissions)) {
            permissionLauncher.launch(permissions)
        }
        val shareReceivePermissions = PermissionHelper.shareReceivePermissions()
        // The service starts when it needs no permissions or all of them are held. A failed start
        // is logged and does not stop activity creation.
        if (shareReceivePermissions.isEmpty() || PermissionHelper.hasAll(this, shareReceivePermissions)) {
            runCatching {
                ShareReceiveService.startIfNeeded(this)
            }.onFailure { error ->
                Log.w("MainActivity", "ShareReceiveService start skipped", error)
            }
        } else {
            Log.d("MainActivity", "ShareReceiveService deferred: ${PermissionHelper.describe(this)}")
        }

        var executePayload: ExecuteScriptPayload? = null
        var openAiPayload: OpenAiAssistantPayload? = null
        // Runs before setContent so that the first composition already sees the bumped counter.
        handleLaunchIntent(intent)

        setContent {
            AppTheme {
                ZhiliuRootContent(
                    executePayload = executePayload,
                    openAiPayload = openAiPayload,
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent)
        handleLaunchIntent(intent)

        var executePayload: ExecuteScriptPayload? = null
        var openAiPayload: OpenAiAssistantPayload? = null
        if (executePayload == null && openAiPayload == null) return
        setContent {
            AppTheme {
                ZhiliuRootContent(
                    executePayload = executePayload,
                    openAiPayload = openAiPayload,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The isInitialized check keeps the access from throwing if the field is not set. The flag
        // is read from preferences on every resume, so vault refresh and sync happen only once
        // onboarding is stored as done.
        if (::vaultComponentManager.isInitialized &&
            applicationContext.getSharedPreferences("garroro_onboarding", MODE_PRIVATE)
                .getBoolean("onboarding_done", false)
        ) {
            vaultComponentManager.refreshState()
            vaultComponentManager.syncComponents()
        }
    }
}
