/*
 * Holds fixed composable lambdas used as slot content for the model dialogs: text labels, titles,
 * a hint, and icons sized 16 or 18 dp. Button labels are RowScope extensions so they fit button
 * content slots, while titles, hints and icons are plain composables. Each is a single val, so
 * every caller gets the same lambda instance.
 */
package app.ui

import Q.t_2
import Q.y0_2
import R.h_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable contents (button labels, titles and icons) of the model dialogs
object ModelDialogContent {
    val DoneButtonContent: @Composable RowScope.() -> Unit = { Text("完成") }

    val SaveButtonContent: @Composable RowScope.() -> Unit = { Text("保存") }

    val CancelButtonContent: @Composable RowScope.() -> Unit = { Text("取消") }

    val EditDefaultModelsTitle: @Composable () -> Unit = { Text("编辑 Default Models") }

    /**
     * Uses the standard ArrowUpward vector with a spoken description, at the same 16 dp as the
     * remove icon.
     */
    val MoveUpButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowUpward,
            contentDescription = "上移",
            modifier = Modifier.size(16.dp)
        )
    }

    val SearchModelsTitle: @Composable () -> Unit = { Text("搜索模型") }

    /**
     * contentDescription is null, so accessibility services skip this icon, unlike the clear and
     * remove icons, which carry labels.
     */
    val SearchIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = y0_2.a(),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
    }

    val ClearButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = t_2.a(),
            contentDescription = "清除",
            modifier = Modifier.size(18.dp)
        )
    }

    val AddButtonContent: @Composable RowScope.() -> Unit = { Text("添加") }

    /**
     * Shows the same text as CancelButtonContent but is kept as a separate lambda.
     */
    val DismissButtonContent: @Composable RowScope.() -> Unit = { Text("取消") }

    val AddCustomModelTitle: @Composable () -> Unit = { Text("添加自定义模型") }

    val ExampleModelHintContent: @Composable () -> Unit = { Text("例如 deepseek-v4-pro") }

    val RemoveButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = h_2.a(),
            contentDescription = "移除",
            modifier = Modifier.size(16.dp)
        )
    }
}
