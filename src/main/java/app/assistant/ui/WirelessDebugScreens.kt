@file:JvmName("WirelessDebugScreens")

package app.assistant.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.helper.ConnectionViewModel

/**
 * The background screen's setup panel as the explore home shows it under its status row: the
 * connection state, the last setup message, pairing by code, the USB start script and the close
 * and done buttons. [onPair] gets the entered pairing code; [onGenerateScript] and [onCheck] are
 * the USB section's buttons ([onCheck] also re-checks a paired connection); [onCloseScreen]
 * closes the background screen; [onDismiss] and [onDone] hide the panel.
 */
@Composable
fun LeaseContent(
    lease: ConnectionViewModel.AssistantState,
    setup: VirtualScreenSetupState,
    onPair: (String) -> Unit,
    onGenerateScript: () -> Unit,
    onCheck: () -> Unit,
    onCloseScreen: () -> Unit,
    onDismiss: () -> Unit,
    onDone: () -> Unit,
) {
    val active = lease.status != ConnectionViewModel.ConnectionStatus.CLOSED
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(StatusMessages.stateMessage(lease), style = MaterialTheme.typography.titleSmall)
        // The failure that ended the last try; a user's own close is reported in the same words.
        lease.error?.let {
            Text(
                StatusMessages.failureMessage(it),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        StatusContent(setup)
        // Pairing is offered until it has succeeded once; a USB-started helper needs none.
        if (!setup.paired && !setup.usbMode) PairingCodeSection(setup, onPair)
        if (setup.usbMode || setup.usbCommand != null) UsbDebugSection(setup, onGenerateScript, onCheck)
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            if (setup.paired && !active) {
                TextButton(onClick = onCheck, enabled = !setup.busy, content = ScriptSetupActions.runningCheckAction)
            }
            if (active) {
                TextButton(onClick = onCloseScreen, enabled = !setup.busy, content = ScriptSetupActions.closeBackgroundAction)
            }
            if (setup.done) {
                TextButton(onClick = onDone, content = ScriptSetupActions.doneAction)
            } else {
                TextButton(onClick = onDismiss, content = ScriptSetupActions.closeAction)
            }
        }
    }
}

/** The setup's last message (in the error colour when it reports a failure), with a spinner while busy. */
@Composable
fun StatusContent(host: VirtualScreenSetupState) {
    val message = host.message
    if (!host.busy && message == null) return
    Row(Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        if (host.busy) CircularProgressIndicator(Modifier.size(16.dp).padding(end = 4.dp), strokeWidth = 2.dp)
        if (message != null) {
            Text(
                message,
                color = if (host.isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * The code from the system's 无线调试 → 使用配对码配对设备 dialog (the pairing port is found by the
 * device's service discovery); [onPair] gets the code as entered. Nothing is sent while busy.
 */
@Composable
fun PairingCodeSection(state: VirtualScreenSetupState, onPair: (String) -> Unit) {
    var code by rememberSaveable { mutableStateOf("") }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = code,
            onValueChange = { code = it },
            modifier = Modifier.weight(1f),
            label = ScriptSetupActions.pairingCodeText,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        TextButton(onClick = { onPair(code.trim()) }, enabled = !state.busy && code.isNotBlank()) {
            Text("开始配对")
        }
    }
}

/**
 * Starting the helper from a computer over USB: the adb command of the written start script, a
 * button that writes (or rewrites) the script and one that checks and enables once it has run.
 */
@Composable
fun UsbDebugSection(state: VirtualScreenSetupState, onGenerateScript: () -> Unit, onCheck: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        state.usbCommand?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        Row {
            TextButton(
                onClick = onGenerateScript,
                enabled = !state.busy,
                content = if (state.usbCommand == null) ScriptSetupActions.generateScriptAction else ScriptSetupActions.regenerateScriptAction
            )
            TextButton(onClick = onCheck, enabled = !state.busy, content = ScriptSetupActions.runningCheckAction)
        }
    }
}
