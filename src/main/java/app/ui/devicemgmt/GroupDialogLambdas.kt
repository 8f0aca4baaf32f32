/*
 * Holds the fixed slot contents for a group dialog as object-level vals, so every recomposition
 * reuses the same two lambdas: a group-name label and a grey-toned cancel text.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.workspace.LogColors

/** 分组对话框 label/cancelButton 槽的可组合单例。 */
internal object GroupDialogLambdas {
    val groupNameLabel: @Composable () -> Unit = {
        Text("分组名称")
    }
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("取消", color = LogColors.colorTone6)
    }
}
