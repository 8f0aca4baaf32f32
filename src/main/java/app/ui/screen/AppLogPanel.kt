package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.log.ConsoleLogBuffer
import com.garroro.app.domain.model.ScriptLogLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 应用日志面板：按时间列出 ConsoleLogBuffer 的条目，可调字号，最新一条保持可见。
 */
@Composable
fun AppLogPanel(appLogCenter: ConsoleLogBuffer, onClose: () -> Unit) {
    val entries by appLogCenter.flow.collectAsState()
    val fontScale = remember { mutableFloatStateOf(1f) }
    val listState = rememberLazyListState()
    val timeFormat = remember { SimpleDateFormat("HH:mm:ss", Locale.getDefault()) }

    LaunchedEffect(entries.size) {
        if (entries.isNotEmpty()) listState.scrollToItem(entries.size - 1)
    }

    Column(Modifier.fillMaxSize().padding(12.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("应用日志 (${entries.size})", color = Color.White, fontSize = 16.sp, modifier = Modifier.weight(1f))
            // The scale stays within 0.7..1.6.
            TextButton(onClick = { fontScale.floatValue = (fontScale.floatValue - 0.1f).coerceAtLeast(0.7f) }) { Text("A-") }
            TextButton(onClick = { fontScale.floatValue = (fontScale.floatValue + 0.1f).coerceAtMost(1.6f) }) { Text("A+") }
            TextButton(onClick = onClose) { Text("关闭") }
        }
        if (entries.isEmpty()) {
            Text("暂无日志", color = Color(0xFF9E9E9E), modifier = Modifier.padding(top = 16.dp))
        }
        LazyColumn(Modifier.fillMaxSize(), state = listState) {
            items(entries, key = { it.id }) { entry ->
                Text(
                    text = "${timeFormat.format(Date(entry.timestampMillis))} [${entry.source.name}] ${entry.text}",
                    color = levelColor(entry.level),
                    fontSize = (12f * fontScale.floatValue).sp,
                    fontFamily = FontFamily.Monospace,
                    modifier = Modifier.padding(vertical = 2.dp),
                )
            }
        }
    }
}

private fun levelColor(level: ScriptLogLevel): Color =
    when (level) {
        ScriptLogLevel.ERROR -> Color(0xFFEF5350)
        ScriptLogLevel.WARN -> Color(0xFFFFCA28)
        ScriptLogLevel.SUCCESS -> Color(0xFF66BB6A)
        ScriptLogLevel.INFO -> Color(0xFFE0E0E0)
        ScriptLogLevel.DEBUG, ScriptLogLevel.VERBOSE -> Color(0xFF9E9E9E)
    }
