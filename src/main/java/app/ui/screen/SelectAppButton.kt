/*
 * Supplies the button label. Reading selectingApp.value inside the composable makes the label
 * recompose each time the flag toggles.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * "选择应用"按钮的内容：按 selectingApp 显示"收起"或"选择应用"。
 */
internal class SelectAppButton(private val selectingApp: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(if (selectingApp.value) "收起" else "选择应用")
    }
}
