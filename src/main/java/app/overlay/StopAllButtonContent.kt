/*
 * Composes a single plain Text label for use inside a row-scoped button.
 */
package app.overlay

import androidx.compose.material3.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object StopAllButtonContent {
    @Composable
    fun RowScope.Content() {
        Text("停止全部")
    }
}
