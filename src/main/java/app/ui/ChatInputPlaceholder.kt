package app.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Hint shown in the empty chat input field. */
@Composable
fun ChatInputPlaceholder(colors: ColorScheme) {
    Text(text = "输入消息，@ 引用脚本", color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
}
