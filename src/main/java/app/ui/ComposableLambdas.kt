/*
 * Holds shared composable slot lambdas as singleton values, so screens reuse the same instances
 * for icon and button parameters. The icon slots and the two plain text slots take no receiver.
 * The cancel, done and save-project texts take a RowScope receiver so they fit content parameters
 * that expect that scope.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableLambdas {
    val shareLambda = @Composable {
        Icon(Icons.Outlined.Share, "分享")
    }
    val backLambda = @Composable { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回上级") }
    /**
     * The 18.dp size shrinks the copy icon below the default icon size, which suits placement
     * beside inline text.
     */
    val copyLambda = @Composable {
        Icon(
            Icons.Outlined.ContentCopy,
            "复制",
            modifier = Modifier.size(18.dp)
        )
    }
    val cancelLambda: @Composable RowScope.() -> Unit = { Text("取消") }
    val doneLambda: @Composable RowScope.() -> Unit = { Text("完成") }
    val saveProjectLambda: @Composable RowScope.() -> Unit = { Text("存入项目") }
    val projectNameLambda = @Composable { Text("项目名称") }
    val saveMyProjectLambda = @Composable { Text("存入我的项目") }
}
