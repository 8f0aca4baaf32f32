/*
 * Renders a clear-button list item whose click action is created once, wraps the visible flag
 * holder, and is reused on recomposition.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import toggles.VisibilityAction

class ScanStatusItem(private val visible: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // With no keys, the action keeps the first visible holder for as long as this item stays
        // in the composition.
        val onClick = remember { VisibilityAction(visible, 5) }
        ClearButtonContent(onClick)
    }
}
