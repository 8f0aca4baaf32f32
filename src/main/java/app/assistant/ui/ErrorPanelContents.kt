/*
 * Holds reusable composable pieces for the script output panel: a grey close icon and a
 * placeholder hint shown as a lazy-list item before any output exists.
 */
package app.assistant.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 脚本输出面板中的重复内容。 */
object ErrorPanelContents {
    /**
     * The content description "关闭" gives the icon an accessible label.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "关闭", tint = Color(0xFFB0B0B0))
    }
    /**
     * Receiver is LazyItemScope, so this can be passed directly as an item in the panel's lazy
     * list; monospace matches the script output styling.
     */
    val scriptErrorHintContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "执行脚本后，输出与错误将显示在此处，可复制排查。",
            modifier = Modifier.padding(4.dp),
            color = Color(0xFF8E8E8E),
            fontSize = 12.sp,
            fontFamily = FontFamily.Monospace
        )
    }
}
