/*
 * Composes the hot-tools panel for one lazy-list item, reading its background progress from the
 * scroll phases so it recomposes when they change.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

class ListSectionItem(private val onMarketClick: () -> Unit, private val context: Context,
                      private val phases: State<ConsoleScrollPhases>,
                      private val exploreState: MutableState<Boolean>,
                      private val vaultState: MutableState<Boolean>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        HotToolsPanel(
            progress = phases.value.toolsPanelBgFraction,
            tools = StageItems,
            onToolClick = remember(onMarketClick, context) {
                // Keyed on onMarketClick and context only, so the handler is rebuilt when either
                // changes; new exploreState or vaultState instances alone keep the old handler.
                ToolClickHandler(onMarketClick, context, exploreState, vaultState)
            }
        )
    }
}
