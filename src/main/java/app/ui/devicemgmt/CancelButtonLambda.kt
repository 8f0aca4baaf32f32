/*
 * Fixed cancel label in LogColors.colorTone6, typed as RowScope content so it fits Material3
 * button content slots.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.workspace.LogColors

val CancelButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = "取消",
        color = LogColors.colorTone6
    )
}
