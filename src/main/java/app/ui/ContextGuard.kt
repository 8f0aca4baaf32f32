package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Right-hand controls of the chat input panel: file reference (+), the keyboard/voice switch and the
 * send button, all disabled while busy.
 */
@Composable
fun ContextGuard(
    onPlusClick: () -> Unit,
    inputMode: InputMode,
    onToggleInputMode: () -> Unit,
    isBusy: Boolean,
    onSendClick: () -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onPlusClick, enabled = !isBusy, modifier = Modifier.size(36.dp)) {
            Icon(Icons.Filled.Add, "引用文件")
        }
        IconButton(onClick = onToggleInputMode, enabled = !isBusy, modifier = Modifier.size(36.dp)) {
            // The icon shows the mode a tap switches to.
            if (inputMode == InputMode.Keyboard) Icon(Icons.Outlined.Mic, "语音输入") else Icon(Icons.Filled.Keyboard, "键盘输入")
        }
        IconButton(onClick = onSendClick, enabled = !isBusy, modifier = Modifier.size(36.dp)) {
            Icon(Icons.AutoMirrored.Filled.Send, "发送")
        }
    }
}
