/*
 * Shows ErrorDetailContent in a modal Dialog only when showDetail is true and errorState is
 * non-null, and emits nothing otherwise. Outside taps and the content's close button both call
 * onDismiss, so the caller must clear showDetail or errorState there to hide it.
 */
@file:JvmName("ExceptionDialog")

package app.ui.devicemgmt

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.screen.TaskBoardItem
import app.ui.workspace.WorkspaceGlassSurface

@Composable
fun ExceptionDialog(
    errorState: TaskBoardItem?,
    showDetail: Boolean,
    onDismiss: () -> Unit
) {
    if (showDetail && errorState != null) {
        Dialog(
            onDismissRequest = onDismiss
        ) {
            WorkspaceGlassSurface(
                modifier = Modifier.fillMaxWidth(),
                cornerRadius = 20.dp,
                containerColor = Color.Black
            ) {
                ErrorDetailContent(
                    onDismiss = onDismiss,
                    errorState = errorState
                )
            }
        }
    }
}
