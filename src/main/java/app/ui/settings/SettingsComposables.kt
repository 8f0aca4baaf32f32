package app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets these fill button content slots.
 */
internal val configureApiKeyLabel: @Composable RowScope.() -> Unit = {
    Text(text = "去配置 API Key")
}

internal val backLabel: @Composable RowScope.() -> Unit = {
    Text(text = "返回")
}
