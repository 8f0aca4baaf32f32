/*
 * Two stateless Compose dialogs render UI state and pass every user action up through callbacks.
 * ShareDialog shows an item's details, its pairing code with expiry and download count, and two
 * re-share switches, then saves the policy through onSaveSharePolicy. RedeemDialog works in two
 * stages: while state.lookup is null its confirm button runs onLookup for a typed code, and once a
 * lookup result exists it shows the result and runs onRedeem instead. In both dialogs the busy
 * flags (savingPolicy, lookingUp, redeeming) disable buttons and input, block dismissal from
 * outside the dialog and show a progress spinner.
 */
package app.ui.screen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own: the caller must update state.pair, savingPolicy and refreshing, and
 * the dialog only redraws what it is given. The switches and the save button report through
 * separate callbacks, so toggling a switch does not save until onSaveSharePolicy runs.
 */
@Composable
fun ShareDialog(
    state: CommanderDetailUiState,
    onDismiss: () -> Unit,
    onToggleBtShare: (Boolean) -> Unit,
    onToggleLanShare: (Boolean) -> Unit,
    onSaveSharePolicy: () -> Unit,
) {
    val context = LocalContext.current
    val pair = state.pair
    // Compares whole seconds against the epoch-second expiry, so a code counts as expired from its
    // expiry second onward: with now at 1,700,000,000 s, an expiresAtEpochSec of 1,700,000,000 is
    // already expired. It is computed during composition, so it only changes when the dialog
    // recomposes.
    val expired = pair != null && System.currentTimeMillis() / 1000L >= pair.expiresAtEpochSec
    // Back presses and taps outside the dialog are ignored while a policy save is running; keying
    // on state rebuilds the lambda whenever a new state arrives, so it never checks a stale
    // savingPolicy.
    val onDismissRequest = remember(state, onDismiss) {
        { if (!state.savingPolicy) onDismiss() }
    }
    // Gates both Save and Close, so the dialog cannot be left by any button while a save is in
    // flight.
    val editable = !state.savingPolicy
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onSaveSharePolicy,
                enabled = editable,
                content = PairingActions.saveShareScopeLambda,
            )
        },
        dismissButton = {
            Column(horizontalAlignment = Alignment.End) {
                // The copy button appears only for a code that exists and has not expired, the
                // same case in which the text below shows the code without the expired marker.
                if (pair != null && !expired) {
                    val onPairCodeAction = remember(context, pair) {
                        {
                            // Writes the code as plain text with a null clip label, replacing
                            // whatever the primary clip held before.
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, pair.code))
                        }
                    }
                    TextButton(
                        onClick = onPairCodeAction,
                        content = PairingActions.copyPairingCodeLambda,
                    )
                }
                TextButton(
                    onClick = onDismiss,
                    enabled = editable,
                    content = PairingActions.closeButtonLambda,
                )
            }
        },
        title = PairingActions.appDetailsTitleLambda,
        text = {
            Column(
                Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    "名称：${state.name}",
                )
                Text("作者：${state.author ?: "—"}")
                Text(
                    "版本：${state.version.ifBlank { "—" }}",
                )
                Text(
                    "防护：${state.protectionLevel ?: "—"}",
                )
                Text(
                    "许可：${state.licenseMode ?: "本地"}",
                )
                // updatedAt is handed to Date as milliseconds, whereas pair expiry is stored in
                // seconds and is scaled further down.
                Text(
                    "更新：${
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
                            Date(state.updatedAt),
                        )
                    }",
                )
                Spacer(Modifier.size(8.dp))
                if (pair == null) {
                    Text(
                        "项目配对码：无",
                    )
                } else {
                    val code = pair.code
                    if (expired) {
                        Text(
                            "项目配对码：$code（已过期）",
                        )
                    } else {
                        Text(
                            "项目配对码：$code",
                        )
                        // Expiry is in epoch seconds, so it is multiplied to milliseconds for
                        // Date: 1,700,000,000 becomes 1,700,000,000,000.
                        Text(
                            "有效至：${
                                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
                                    Date(pair.expiresAtEpochSec * 1000L),
                                )
                            }",
                        )
                    }
                }
                // With no pair, the count falls back to 0; the refreshing suffix is appended only
                // while state.refreshing is true.
                Text(
                    "传播量：${pair?.downloadCount ?: 0L}${if (state.refreshing) "（刷新中…）" else ""}",
                )
                Spacer(Modifier.size(12.dp))
                Text(
                    "分享范围（探索者再分享）",
                    style = MaterialTheme.typography.labelLarge,
                )
                Text(
                    "默认均不可再分享。开启后将同步到已配对探索者；对方无项目配对码入口。",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Each switch composable receives the whole state plus its own callback, Bluetooth
                // here and LAN below.
                ListItem(
                    headlineContent = PairingActions.allowBluetoothShareLambda,
                    trailingContent = { SwitchToggleContent(state, onToggleBtShare) },
                )
                ListItem(
                    headlineContent = PairingActions.allowLanShareLambda,
                    trailingContent = { SwitchContentWrapper(state, onToggleLanShare) },
                )
                // The spinner sits at the bottom of the scrolling column and appears only during a
                // save.
                if (state.savingPolicy) {
                    Spacer(Modifier.size(8.dp))
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                }
            }
        },
    )
}

/**
 * Holds no state of its own: the typed code, lookup result, error and busy flags all come from
 * PairRedeemUiState, and onInputChange must feed edits back into codeInput for the field to
 * change.
 */
@Composable
fun RedeemDialog(
    state: PairRedeemUiState,
    onDismiss: () -> Unit,
    onInputChange: (String) -> Unit,
    onLookup: () -> Unit,
    onRedeem: () -> Unit,
) {
    // Outside taps and back presses are ignored while either a lookup or a redeem is in progress.
    val onDismissRequest = remember(state, onDismiss) {
        { if (!state.lookingUp && !state.redeeming) onDismiss() }
    }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            if (state.lookup == null) {
                // Trimming makes " 12345678 " valid, while "1234567a" or the nine-character
                // "123456789" leave code null and the query button disabled; onLookup takes no
                // argument, so the check only decides whether the button is enabled.
                val input = state.codeInput.trim()
                // Only an 8-digit numeric code can be looked up
                val code = if (input.length == 8 && input.all { it in '0'..'9' }) input else null
                val canLookup = code != null && !state.lookingUp
                TextButton(
                    onClick = onLookup,
                    enabled = canLookup,
                    content = PairingActions.queryButtonLambda,
                )
            } else {
                // Once a lookup result exists, the confirm button switches to redeem and is gated
                // only by the redeeming flag.
                val canRedeem = !state.redeeming
                TextButton(
                    onClick = onRedeem,
                    enabled = canRedeem,
                    content = PairingActions.downloadInstallLambda,
                )
            }
        },
        dismissButton = {
            val canCancel = !state.lookingUp && !state.redeeming
            TextButton(
                onClick = onDismiss,
                enabled = canCancel,
                content = PairingActions.cancelButtonLambda,
            )
        },
        title = PairingActions.projectPairingTitleLambda,
        text = {
            Column(Modifier.fillMaxWidth()) {
                Text(
                    "输入 8 位纯数字配对码，下载仍在有效期内的打包应用。",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.size(12.dp))
                val lookingUp = state.lookingUp
                val redeeming = state.redeeming
                // The field is frozen during either operation, so the code cannot change under a
                // running request.
                val inputEnabled = !lookingUp && !redeeming
                OutlinedTextField(
                    value = state.codeInput,
                    onValueChange = onInputChange,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = inputEnabled,
                    label = PairingActions.pairingCodeLabelLambda,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
                // Details appear only after a successful lookup, below the input field.
                val lookup = state.lookup
                if (lookup != null) {
                    Spacer(Modifier.size(12.dp))
                    Text("应用：${lookup.appName}")
                    Text("作者：${lookup.author}")
                    // Same seconds-to-milliseconds scaling as the share dialog's expiry line.
                    Text(
                        "有效至：${
                            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
                                Date(lookup.expiresAtEpochSec * 1000L),
                            )
                        }",
                    )
                    // Binary 1024 steps choose the unit: 1023 shows "1023 B", 1536 shows "1.5 KB",
                    // and 5,242,880 shows "5.0 MB"; the decimal separator follows the default
                    // locale.
                    val sizeBytes = lookup.sizeBytes
                    Text(
                        "大小：${
                            if (sizeBytes < 1024L) {
                                "$sizeBytes B"
                            } else if (sizeBytes < 1024L * 1024L) {
                                String.format(Locale.getDefault(), "%.1f KB", sizeBytes / 1024.0)
                            } else {
                                String.format(Locale.getDefault(), "%.1f MB", sizeBytes / (1024.0 * 1024.0))
                            }
                        }",
                    )
                }
                // Any error message is shown in either stage, under the lookup details when those
                // are present.
                val error = state.error
                if (error != null) {
                    Spacer(Modifier.size(8.dp))
                    Text(error, color = MaterialTheme.colorScheme.error)
                }
                // One spinner covers both the lookup and the redeem phase.
                if (lookingUp || redeeming) {
                    Spacer(Modifier.size(12.dp))
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                }
            }
        },
    )
}
