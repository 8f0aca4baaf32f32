/*
 * Renders the workspace body inside a lazy-list item. It reads the latest ProjectWorkspaceUiState
 * and forwards its fields, together with callback adapters, to WorkspaceScreen.WorkspaceContent.
 * The adapters are remembered and keyed on the view model; the preview handler is also keyed on
 * the state holder and the context. Recomposition therefore reuses the same callback objects until
 * those inputs change. The MutableState holders come from the caller and are shared with the
 * adapters and the bounds updater.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.ui.ResetValueAction
import app.work.db.WorkspaceActionAdapter

class ConfigItemContent(
    private val viewModel: ProjectWorkspaceViewModel,
    private val uiState: State<ProjectWorkspaceUiState>,
    private val context: Context,
    private val showDialog: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val selectedItem: MutableState<WorkspaceFileItem?>,
    private val scrollPosition: MutableState<o0.d_2>,
    private val refreshing: MutableState<Boolean>
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val state = uiState.value
        // This is remembered without keys, so it keeps the holders captured on first composition
        // for as long as the item stays composed.
        val boundsUpdater = remember {
            FileBoundsUpdater(
                fileUnderMouseCursor = selectedItem,
                scrollPosition = scrollPosition,
                refreshing = refreshing
            )
        }
        WorkspaceScreen.WorkspaceContent(
            currentTab = state.currentTab,
            tabFileCounts = state.tabFileCounts,
            files = state.files,
            searchVisible = state.searchVisible,
            searchQuery = state.searchQuery,
            multiSelectMode = state.multiSelectMode,
            selectedFileIds = state.selectedFileIds,
            onTabChange = remember(viewModel) { TabSwitchAdapter(viewModel) },
            onSearchAction = remember(viewModel) { SearchActionFunction(viewModel) },
            onSelectionChange = remember(viewModel) { ReceiverFunctionAdapter(viewModel, 1) },
            onClearSearch = remember { ResetValueAction(showDialog, 2) },
            onPreviewClick = remember(uiState, viewModel, context) {
                FilePreviewClickHandler(viewModel, context, uiState, searchQuery)
            },
            onAction = remember(viewModel) { WorkspaceActionAdapter(viewModel, 26) },
            boundsUpdater = boundsUpdater
        )
    }
}
