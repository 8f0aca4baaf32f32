package app.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** Asks the user to confirm [message]; [confirmText] runs [onConfirm], 取消 or a tap outside [onDismiss]. */
@Composable
fun ConfirmDialog(message: String, onConfirm: () -> Unit, onDismiss: () -> Unit, title: String? = null, confirmText: String = "确定") {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
        title = title?.let { { Text(it) } },
        text = { Text(message) },
    )
}
