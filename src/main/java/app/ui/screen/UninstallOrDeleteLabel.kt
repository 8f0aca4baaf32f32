/*
 * Renders the text for an action button placed inside a row.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// 按钮文案——有isUninstallInfo就是卸载，没有就是删除
@Composable
fun RowScope.UninstallOrDeleteLabel(isUninstallInfo: Boolean) {
    Text(if (isUninstallInfo) "卸载" else "删除")
}
