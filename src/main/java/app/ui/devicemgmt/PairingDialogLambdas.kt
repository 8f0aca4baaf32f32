/*
 * Keeps the button contents of a pairing dialog as object-level vals, so each slot reuses one
 * lambda instance: a cancel label in colorTone6 and a bold white refresh-pairing-code label.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.workspace.LogColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** 配对对话框 cancelButton/refreshButton 槽的可组合单例。 */
internal object PairingDialogLambdas {
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("取消", color = LogColors.colorTone6)
    }
    val refreshButton: @Composable RowScope.() -> Unit = {
        Text("刷新配对码", color = Color.White, fontWeight = FontWeight.Bold)
    }
}
