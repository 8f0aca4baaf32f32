/*
 * Lazy-list item that draws the workspace status bar from the current state's stats. It skips to
 * the group end when no redraw is needed.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.components.WorkspaceStatusBar

internal class StatusBarItem(
    private val state: MutableState<WorkspaceUiState>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        if (changed and 17 != 16 || !composer.skipping) {
            WorkspaceStatusBar(state.value.stats, null)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
