/*
 * Stacks whatever the caller's content slot emits vertically in one Column.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

@Composable
fun ContentSlotLayout(
    content: @Composable () -> Unit
) {
    Column {
        content()
    }
}
