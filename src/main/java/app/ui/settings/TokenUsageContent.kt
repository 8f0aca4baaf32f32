/*
 * Supplies the token usage screen's title, back icon, section heading and explanatory note as
 * composable lambdas stored on one object.
 */
package app.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object TokenUsageContent {
    val tokenUsageTitle: @Composable () -> Unit = { Text("Token 用量") }
    @JvmField
    val tokenBackButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
        )
    }

    /**
     * Despite its name, this is a titleMedium heading, not muted note text like deepSeekUsageNote.
     */
    val modelNote: @Composable LazyItemScope.() -> Unit = {
        Text(text = "按模型", style = MaterialTheme.typography.titleMedium)
    }

    /**
     * Tells users that an empty history is expected, because usage is counted only from DeepSeek
     * calls made on this device.
     */
    val deepSeekUsageNote: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "用量来自本机 DeepSeek 调用记账；历史为空属正常。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
