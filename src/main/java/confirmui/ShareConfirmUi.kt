package confirmui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.packaging.ComposableLambdas
import app.packaging.ReceiveConfirmButton
import app.packaging.ReceiveInfoContent
import app.ui.screen.VaultCoordinatorViewModel

/** The receiver's prompt for an incoming share: the offer with its check code, then the outcome. */
object ShareConfirmUi {
    @Composable
    internal fun ShareConfirmBody(viewModel: VaultCoordinatorViewModel) {
        val state = viewModel.status.collectAsState().value
        val info = state.pendingReceive
        val message = state.lastError ?: state.lastStatusMessage
        when {
            info != null -> AlertDialog(
                onDismissRequest = {},
                title = ComposableLambdas.messageLambda,
                text = ReceiveInfoContent(info),
                // Without a check code there is nothing to compare, so the button refuses.
                confirmButton = {
                    TextButton(
                        onClick = { if (info.sas.isNullOrBlank()) viewModel.reject(false) else viewModel.accept() },
                        content = ReceiveConfirmButton(info),
                    )
                },
                dismissButton = { TextButton(onClick = { viewModel.reject(true) }) { Text("校验码不一致，拒绝") } },
            )
            state.isReceiving -> AlertDialog(
                onDismissRequest = {},
                confirmButton = ComposableLambdas.placeholderLambda,
                title = ComposableLambdas.loadingLambda,
                text = ComposableLambdas.progressLambda,
            )
            message != null -> AlertDialog(
                onDismissRequest = { viewModel.resetStatus() },
                text = { Text(message) },
                confirmButton = { TextButton(onClick = { viewModel.resetStatus() }) { Text("确定") } },
            )
        }
    }
}
