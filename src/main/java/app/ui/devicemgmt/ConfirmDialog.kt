/*
 * Shows a confirmation alert only while visible is true. Confirming runs onConfirm and then
 * onDismiss, so callers hide the dialog only through onDismiss. Cancel or an outside dismiss calls
 * onDismiss alone.
 */
package app.ui.devicemgmt

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.workspace.LogColors

@Composable
fun showConfirmDialog(
    title: String,
    message: String,
    visible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    color: Color = LogColors.colorTone14
) {
    // Returning before AlertDialog removes the dialog from composition whenever visible becomes
    // false.
    if (!visible) return

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
                onDismiss()
            }) {
                Text(text = "确定", color = color)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("取消") }
        },
        title = { Text(text = title) },
        text = { Text(text = message) }
    )
}
