package app.ui.workspace

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Colours of the workspace dialogs and menus. */
object AppColors {
    val highlight = LogColors.colorTone1
    val normal = LogColors.colorTone5
    val danger = LogColors.colorTone14
    val warning = Color(0xFFF59E0B)
    val dialogSurface = LogColors.colorTone25
    val accent = LogColors.accent
    val accentContainer = LogColors.accent.copy(alpha = 0.12f)
    val textSecondary = LogColors.textSecondary
    val selectionBorder = LogColors.colorTone1
}

/** Fixed icons and labels of the workspace dialogs. */
object ScriptDialogDefaults {
    val deleteIcon: @Composable (Color) -> Unit = { tint -> Icon(Icons.Filled.Delete, contentDescription = null, tint = tint) }
    val exitIcon: @Composable (Color) -> Unit = { tint -> Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null, tint = tint) }
    val cancelLabel: @Composable RowScope.() -> Unit = { Text("取消") }
    val pickerCloseLabel: @Composable RowScope.() -> Unit = { Text("关闭") }
    val pickerTitle: @Composable () -> Unit = { Text("选择目标应用") }
}

/** Rows of the project/script menu: an icon and a label, red for destructive actions, and thin separators. */
object MenuItems {
    @Composable
    fun Item(label: String, icon: ImageVector, onClick: () -> Unit, destructive: Boolean = false) {
        val color = if (destructive) AppColors.danger else AppColors.normal
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, null, Modifier.size(16.dp), color)
            Text(text = label, color = color, fontSize = 13.sp)
        }
    }

    @Composable
    fun Separator() = showProgress()
}
