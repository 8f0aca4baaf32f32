/*
 * Top-level composable lambdas held as values, so callers can pass one shared instance into slot
 * parameters (icons, field placeholders and button contents) instead of building a new lambda at
 * each call site. The three button contents take a RowScope receiver, so a button's row lays out
 * their icon, spacer and label side by side.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared slot contents used by the quick access entry views.

internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, contentDescription = "关闭")
}

/**
 * Placeholder for a package-name field, giving a sample package in reverse-domain form.
 */
internal val packageNamePlaceholder: @Composable () -> Unit = {
    Text("包名，如 com.example.app")
}

internal val pathDescriptionPlaceholder: @Composable () -> Unit = {
    Text("粘贴或输入操作路径描述（如：打开设置→显示→深色模式）")
}

/**
 * The icon's content description is null because the label beside it already names the action. The
 * 18 dp icon and 6 dp gap come before the text.
 */
internal val albumButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Outlined.PhotoLibrary, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text("相册")
}

/**
 * Laid out like the album content, with only the icon and label changed.
 */
internal val cameraButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Outlined.PhotoCamera, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text("拍照")
}

/**
 * A label alone, with no icon.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("取消")
}
