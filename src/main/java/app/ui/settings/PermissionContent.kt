/*
 * Keeps the permission screen's title, back icon, explanatory note and settings button label as
 * reusable composable lambdas held by one object.
 */
package app.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object PermissionContent {
    val permissionTitle: @Composable () -> Unit = { Text("权限") }
    @JvmField
    val permissionBackButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
        )
    }

    val permissionNote: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "关键项为无障碍与允许后台；未开启时设置首页会置顶提示。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * The RowScope receiver lets this plug straight into a Material button's content slot, which
     * takes a RowScope lambda.
     */
    val goToSettingsButton: @Composable RowScope.() -> Unit = { Text("去设置") }
}
