/*
 * Renders a short notice about what leaves the device when notes are uploaded, with an optional
 * checkbox bound to state owned by the caller.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun UploadHelpContent(
    showToggle: Boolean,
    toggleState: androidx.compose.runtime.MutableState<Boolean>
) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The checkbox shows only when showToggle is false; otherwise the row holds just the text.
        // Ticking it writes into toggleState directly, so whoever owns that state sees the change.
        if (!showToggle) {
            Checkbox(checked = toggleState.value, onCheckedChange = { toggleState.value = it })
        }
        Column {
            Text("上传说明", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
            Spacer(Modifier.height(4.dp))
            // States that note text and OCR text go to the user's own DeepSeek key for parsing,
            // while images stay on the device unless visual parsing sends a downsampled copy.
            Text("笔记文本与 OCR 文字将发送给你配置的 DeepSeek Key 解析；图片默认仅存本机，只有视觉解析触发时才发送降采样图", style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.height(4.dp))
            // Drawn in onSurfaceVariant so it reads as secondary to the lines above.
            Text("出机内容仅发送至你自配 Key 的 DeepSeek 端点。", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}
