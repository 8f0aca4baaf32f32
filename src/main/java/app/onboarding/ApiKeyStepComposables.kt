/*
 * Holds the fixed texts of the API key onboarding step as composable lambdas that a step screen
 * can pass in as slot content. Button slots take a RowScope receiver and the warning slot a
 * ColumnScope receiver, to match the containers that call them.
 */
package app.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ApiKeyStepComposables {

internal val apiKeyLabel: @Composable () -> Unit =
    { Text("API Key") }

internal val baseUrlLabel: @Composable () -> Unit = { Text("Base URL") }

internal val modelLabel: @Composable () -> Unit = { Text("Model") }

internal val skipButton: @Composable RowScope.() -> Unit = {
    Text("跳过（稍后配置）")
}

internal val nextButton: @Composable RowScope.() -> Unit = {
    Text("下一步")
}

/**
 * Uses the error color to stress that the AI assistant and explore map stay unusable until a key
 * is added in settings.
 */
internal val apiKeyWarningCard: @Composable ColumnScope.() -> Unit = {
    Text(
        "若不配置 API Key，AI 助手界面与探索地图功能将无法使用。可稍后在「设置」中补填。",
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodySmall,
    )
}
}
