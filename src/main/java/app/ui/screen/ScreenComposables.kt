/*
 * Holds composable content lambdas for a button label, a back navigation icon and a share label,
 * created once in the object so callers reuse the same instances.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private object ScreenComposables {
    val textButton: @Composable RowScope.() -> Unit = {
        Text(text = "刷新附近设备")
    }

    /**
     * The content description gives screen readers a label for the arrow, which shows no text of
     * its own.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
        )
    }

    val bluetoothButton: @Composable () -> Unit = {
        Text("蓝牙分享")
    }
}
