/*
 * Holds shared button-label lambdas, each placing one fixed Chinese text in a RowScope, so buttons
 * can reuse them instead of building their labels inline.
 */
package app.assistant.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 常用重复按钮内容。 */
object ActionButtonContents {
    /**
     * Shared lambda value rather than a function, so every button passing it gets the same content
     * instance; the others follow the same pattern.
     */
    val downloadButtonLabel: @Composable RowScope.() -> Unit = { Text("立即下载并更新") }
    val startInstallButtonLabel: @Composable RowScope.() -> Unit = { Text("开始安装") }
    val permissionSettingsButtonLabel: @Composable RowScope.() -> Unit = { Text("打开安装权限设置") }
    val retryButtonLabel: @Composable RowScope.() -> Unit = { Text("重试") }
}
