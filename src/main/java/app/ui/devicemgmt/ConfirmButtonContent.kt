/*
 * Supplies RowScope content, the form a button's content slot takes, that shows a fixed
 * confirmation label in the color given at construction.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ConfirmButtonContent(
    val color: Color,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1TextButtonScope: RowScope) {
        Text("确认", color = color)
    }
}
