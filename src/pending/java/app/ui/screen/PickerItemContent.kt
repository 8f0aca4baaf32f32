/*
 * Lazy-list item that shows AssistantUiComponents.LeaseRow for the given assistant state. It
 * passes no refresh callback, and its open action is a BooleanStateAction bound to checked.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.assistant.ui.AssistantUiComponents
import app.helper.ConnectionViewModel

internal class PickerItemContent(
    private val state: ConnectionViewModel.AssistantState,
    private val checked: MutableState<Boolean>
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // remember without keys creates the action once for this slot, so it stays bound to the
        // checked instance passed in the first time.
        val onOpen = remember { BooleanStateAction(checked, 0) }
        AssistantUiComponents.LeaseRow(
            state = state,
            onRefresh = null,
            onOpen = onOpen
        )
    }
}
