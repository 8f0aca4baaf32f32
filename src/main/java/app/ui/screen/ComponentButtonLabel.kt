/*
 * Reads the observed install state during composition, so the label switches to the update text
 * whenever componentState is NeedsUpdate.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.vault.VaultStatus

// 按钮文字：组件需要更新时显示“更新”，否则显示“安装”
class ComponentButtonLabel(private val installState: State<VaultHomeViewModel.Status>) {
    @Composable
    fun RowScope.Content() {
        Text(if (installState.value.componentState is VaultStatus.NeedsUpdate) "更新系统组件" else "安装系统组件")
    }
}
