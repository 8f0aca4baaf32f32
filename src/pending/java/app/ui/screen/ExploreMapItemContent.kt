/*
 * Produces the per-index row content for a lazy list of named chat file items. Each row is a
 * clickable ListItem whose click action, built by InsertChipAction from the shared filter, sort,
 * selection, expansion and menu states, is remembered per row.
 */
package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import agent.tools.ChatFilesBrowser

internal fun ExploreMapItemContent(
    items: List<ChatFilesBrowser.NamedItem>,
    selectedState: MutableState<ExplorePath2?>,
    listState: ColorScheme,
    filterState: MutableState<ExploreKindFilter>,
    sortState: MutableState<ExploreSort>,
    collapsedState: MutableState<Boolean>,
    menuState: MutableState<Boolean>,
): @Composable LazyItemScope.(Int) -> Unit {
    // idx indexes items directly, so the lazy list's item count must not exceed items.size.
    return { idx ->
        val item = items[idx]
        // Click handler is cached per item and selection state
        val onClick: () -> Unit = androidx.compose.runtime.remember(item, selectedState) {
            InsertChipAction(
                item = item,
                filterKindState = filterState,
                sortState = sortState,
                selectedPathState = selectedState,
                expandedState = collapsedState,
                listMenuExpandedState = menuState,
            )
        }

        val baseModifier = Modifier.clickable(onClick = onClick)

        // The ColorScheme parameter sets the row's container colour from surface and is also
        // handed to the supporting content.
        ListItem(
            headlineContent = { AnimationFactory(item) },
            modifier = baseModifier,
            supportingContent = { ExportFilesLambda(item, listState) },
            colors = ListItemDefaults.colors(containerColor = listState.surface),
        )
    }
}
