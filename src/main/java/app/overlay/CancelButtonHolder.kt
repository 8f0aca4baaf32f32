/*
 * Holds one RowScope composable that shows the text 取消, for use as a button's row content.
 */
package app.overlay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CancelButtonHolder {
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("取消")
    }
}
