/*
 * Lays out the row of controls under the AI assistant input: an "@" chip at the start and the
 * ContextGuard controls pushed to the end. The caller's callbacks pass straight through. isBusy
 * both disables the chip and is handed to ContextGuard together with the input mode and its
 * toggle.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AiAssistantInputPanel(
    inputMode: InputMode,
    isBusy: Boolean,
    onAtClick: () -> Unit,
    onPlusClick: () -> Unit,
    onToggleInputMode: () -> Unit,
    onSendClick: () -> Unit,
    accessStatusLabel: String? = null,
    onAccessStatusClick: ((String) -> Unit)? = null
) {
    val colors = MaterialTheme.colorScheme
    var isStopHovered by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // While isBusy is true the chip is disabled, so onAtClick cannot fire during a busy state.
        Surface(
            onClick = onAtClick,
            enabled = !isBusy,
            shape = RoundedCornerShape(20),
            color = colors.secondaryContainer,
        ) {
            Text(
                "@ 引用连接Mcp",
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                color = colors.onSecondaryContainer,
                fontSize = 12.sp
            )
        }
        // The weighted spacer absorbs all leftover width, which keeps the chip at the start and
        // ContextGuard at the end whatever the row width.
        Spacer(modifier = Modifier.weight(1f))

        // Content inside ContextGuard that reads LocalContentColor inherits onSurfaceVariant
        // unless it sets its own color.
        CompositionLocalProvider(LocalContentColor provides colors.onSurfaceVariant) {
            ContextGuard(
                onPlusClick = onPlusClick,
                inputMode = inputMode,
                onToggleInputMode = onToggleInputMode,
                isBusy = isBusy,
                onSendClick = onSendClick,
            )
        }
    }
}
