/*
 * Holds fixed composable lambdas for the plugin screen: text labels, a back arrow icon, an
 * empty-directory list item and a loading row. As object properties, each lambda is created once
 * and shared by every caller, and its receiver type decides which slot it fits.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object PluginScreenComposables {

    /**
     * Receiver-less, so it fits plain () -> Unit slots such as a dialog title, unlike the RowScope
     * uninstall label below.
     */
    internal val uninstallPluginText: @Composable () -> Unit = @Composable {
        Text(text = "卸载插件")
    }

    /**
     * The LazyItemScope receiver lets it be passed directly as a lazy list item's content; the
     * text says the server directory is empty and is drawn in the theme's onSurfaceVariant colour.
     */
    internal val emptyServerItem: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            text = "服务器目录为空",
            fontSize = 13.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /**
     * contentDescription gives screen readers a back label, and the AutoMirrored icon flips in
     * right-to-left layouts.
     */
    internal val backButton: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
        )
    }

    /**
     * A centred row with a 20 dp spinner, a 12 dp gap and text saying the plugin directory is
     * loading from the server.
     */
    internal val loadingPluginItem: @Composable LazyItemScope.() -> Unit = @Composable {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = "正在从服务器加载插件目录…",
                fontSize = 14.sp,
            )
        }
    }

    /**
     * This and the following RowScope labels match the RowScope content slot of Material3 buttons.
     */
    internal val retryButton: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "重试")
    }

    internal val removeFromToolbarButton: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "从悬浮窗移除")
    }

    internal val addToToolbarButton: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "添加到工具悬浮窗")
    }

    internal val pluginMarketText: @Composable () -> Unit = @Composable {
        Text(text = "插件市场")
    }

    internal val cancelButton: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "取消")
    }

    /**
     * The theme's error colour marks uninstalling as destructive, while the cancel label keeps the
     * default colour.
     */
    internal val uninstallButton: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "卸载", color = MaterialTheme.colorScheme.error)
    }
}
