package options

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screen.ConsoleRunMode
import com.garroro.app.domain.model.ScriptLogLevel

/** The console's run and log options: run mode, log level, floating log and log font size. */
@Composable
fun ConsoleOptionsSheet(
    visible: Boolean,
    onClearTarget: () -> Unit,
    runMode: ConsoleRunMode,
    onRunModeChange: (ConsoleRunMode) -> Unit,
    logLevel: ScriptLogLevel,
    floatingLogEnabled: Boolean,
    onLogLevelChange: (ScriptLogLevel) -> Unit,
    onToggleFloatingLog: () -> Unit,
    logFontScale: Float,
    onLogFontScaleChange: (Float) -> Unit,
    onDismiss: () -> Unit,
) {
    if (!visible) return
    val close = {
        onClearTarget()
        onDismiss()
    }
    AlertDialog(
        onDismissRequest = close,
        title = { Text("控制台选项") },
        text = {
            Column {
                Text("运行方式")
                Row {
                    ConsoleRunMode.entries.forEach { mode ->
                        FilterChip(
                            selected = mode == runMode,
                            onClick = { onRunModeChange(mode) },
                            label = { Text(mode.label) },
                            modifier = Modifier.padding(end = 8.dp),
                        )
                    }
                }
                Text("日志级别", modifier = Modifier.padding(top = 8.dp))
                Row {
                    listOf(ScriptLogLevel.DEBUG, ScriptLogLevel.INFO, ScriptLogLevel.WARN, ScriptLogLevel.ERROR).forEach { level ->
                        FilterChip(
                            selected = level == logLevel,
                            onClick = { onLogLevelChange(level) },
                            label = { Text(level.name) },
                            modifier = Modifier.padding(end = 4.dp),
                        )
                    }
                }
                Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("悬浮日志", modifier = Modifier.weight(1f))
                    Switch(checked = floatingLogEnabled, onCheckedChange = { onToggleFloatingLog() })
                }
                Text("日志字号 ${(logFontScale * 100).toInt()}%", modifier = Modifier.padding(top = 8.dp))
                Slider(value = logFontScale, onValueChange = onLogFontScaleChange, valueRange = 0.6f..2.0f)
            }
        },
        confirmButton = { TextButton(onClick = close) { Text("完成") } },
    )
}
