/*
 * Holds the AI settings screen's fixed UI pieces as composable lambdas stored on one object, so
 * each is created once and reused on every recomposition. Lambdas with a LazyItemScope receiver
 * can only be called inside a lazy list item. The others fit any composable slot, such as a title
 * or a text field label.
 */
package app.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object AiSettingsContent {
    val modelTitle: @Composable () -> Unit = { Text("模型") }
    @JvmField
    val backButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
        )
    }

    /**
     * The muted onSurfaceVariant colour and bodySmall style mark this as secondary guidance. The
     * text offers the deepseek.api.key entry in local.properties as a development fallback to the
     * on-device encrypted storage.
     */
    val keyStorageNote: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "密钥保存在本机加密存储中。也可在工程 local.properties 配置 " +
                "deepseek.api.key 作开发回退。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    val apiKeyLabel: @Composable () -> Unit = { Text("API Key") }
    val baseUrlLabel: @Composable () -> Unit = { Text("Base URL") }
    val modelLabel: @Composable () -> Unit = { Text("Model") }
    val temperatureLabel: @Composable () -> Unit = { Text("Temperature") }
    val maxTokensLabel: @Composable () -> Unit = { Text("Max Tokens") }

    val exploreAiLabel: @Composable LazyItemScope.() -> Unit = {
        Text(text = "探索 AI", style = MaterialTheme.typography.titleMedium)
    }

    val exploreNote: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "人式探索每进入新界面最多一次脑判断。预算按自然日累计，" +
                "用完降级为启发式。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    val dailyLimitLabel: @Composable () -> Unit = { Text("每日脑判断上限") }
    /**
     * The 0–500 range and the rule that zero means heuristics only exist only in this text.
     * Nothing here checks the value the user enters.
     */
    val dailyLimitNote: @Composable () -> Unit =
        { Text("0–500；0 = 纯启发式。一次完整扫描通常 90–150 次。") }
}
