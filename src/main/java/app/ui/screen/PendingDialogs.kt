package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The import waiting for confirmation: edit its name, or replace the project of the same name. */
@Composable
fun PendingImportDialog(
    pending: PendingImportState,
    onDismiss: () -> Unit,
    onRename: (String) -> Unit,
    onReplace: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("导入项目") },
        text = {
            Column {
                OutlinedTextField(
                    value = pending.name,
                    onValueChange = onRename,
                    label = { Text("项目名称") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                if (pending.conflict) {
                    Text("已存在同名项目「${pending.name}」，可改名或替换", modifier = Modifier.padding(top = 8.dp))
                }
            }
        },
        confirmButton = {
            if (pending.conflict) {
                TextButton(onClick = onReplace) { Text("替换") }
            } else {
                TextButton(onClick = onConfirm, enabled = pending.name.isNotBlank()) { Text("导入") }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/** The app package waiting to be installed: its name, and whether it replaces an installed app. */
@Composable
fun PendingInstallDialog(
    pending: PendingInstallState,
    onDismiss: () -> Unit,
    onNameChange: (String) -> Unit,
    onTargetChange: (String?) -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("安装应用") },
        text = {
            Column {
                OutlinedTextField(
                    value = pending.name,
                    onValueChange = onNameChange,
                    label = { Text("应用名称") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                val replaceId = pending.manifest.packageId
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = pending.targetAppId == null, onClick = { onTargetChange(null) })
                    Text("安装为新应用")
                }
                if (replaceId != null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = pending.targetAppId == replaceId, onClick = { onTargetChange(replaceId) })
                        Text("替换已安装的版本")
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = !pending.installing) { Text(if (pending.installing) "安装中…" else "安装") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}
