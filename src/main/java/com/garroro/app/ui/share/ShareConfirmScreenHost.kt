package com.garroro.app.ui.share

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.screen.VaultCoordinatorViewModel
import confirmui.ShareConfirmUi
import kotlinx.coroutines.CoroutineScope

/**
 * The confirm screen's content (the decompiled ShareConfirmScreen / ShareConfirmContent /
 * ShareConfirmFinishAction): a surface with the prompt, closing the activity once nothing is
 * pending, running or left to show.
 */
@Composable
internal fun ShareConfirmScreen(activity: ShareIncomingConfirmActivity) {
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        val viewModel: VaultCoordinatorViewModel = viewModel()
        val stateHolder = viewModel.status.collectAsState()
        val state = stateHolder.value
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(state.pendingReceive, state.isReceiving, state.lastStatusMessage, state.lastError,
            block = ShareConfirmFinishAction(activity, stateHolder, null) as suspend CoroutineScope.() -> Unit)
        ShareConfirmUi.ShareConfirmBody(viewModel)
    }
}
