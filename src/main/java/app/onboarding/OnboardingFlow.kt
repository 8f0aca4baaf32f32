/*
 * Hosts the onboarding steps. It keeps the current ExplorerAsset step, lets system back walk one
 * step earlier, and collects the view model's config state. It passes the step, the state and the
 * callbacks to AppContent, which moves forward by calling onStep. The step is held with
 * rememberSaveable, so it survives activity recreation.
 */
package app.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun showFlow(
    onRequestOverlayPermission: () -> Unit,
    onStartFloatingBall: () -> Unit,
    onFinished: () -> Unit,
    viewModel: LlmConfigViewModel = viewModel(),
) {
    var step by rememberSaveable { mutableStateOf(ExplorerAsset.Welcome) }

    // Back navigates to the previous step; disabled on the first step
    val isDialogOpen = step != ExplorerAsset.Welcome
    // Back picks the entry at ordinal minus one, so the enum entries must be declared in flow
    // order with Welcome first. The handler is enabled only away from Welcome, which keeps the
    // ordinal from going below zero and leaves back at Welcome to the default handling.
    BackHandler(
        enabled = isDialogOpen,
        onBack = { step = ExplorerAsset.entries[step.ordinal - 1] },
    )

    // collectAsState recomposes this flow each time configState emits, and AppContent gets the
    // latest value.
    val configState by viewModel.configState.collectAsState()

    // Status and navigation bar insets are padded so that no step draws under the system bars.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) {
        AppContent(
            step = step,
            viewModel = viewModel,
            onOnboardingFinished = onFinished,
            onRequestOverlayPermission = onRequestOverlayPermission,
            onStartFloatingBall = onStartFloatingBall,
            configState = configState,
            onStep = { step = it },
        )
    }
}
