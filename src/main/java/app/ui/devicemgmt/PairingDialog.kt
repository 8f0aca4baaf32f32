/*
 * Wraps the pairing code content in a rounded dialog surface and decides whether it appears at
 * all.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.screen.PairCodeDialogState
import app.ui.workspace.LogColors

/** 配对码弹窗；状态为空或不可见时不显示。 */
@Composable
fun showPairingDialog(
    pairingState: PairCodeDialogState?,
    onDismiss: () -> Unit,
    onRefresh: () -> Unit,
) {
    // Returning before Dialog removes the dialog from composition, so it closes as soon as the
    // state turns null or invisible.
    if (pairingState == null || !pairingState.visible) return
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = LogColors.dialogBackground,
        ) {
            // onDismiss serves both the dialog's own dismiss request and the Cancel button.
            PairingCodeContent(pairingState, onDismiss, onRefresh)
        }
    }
}
