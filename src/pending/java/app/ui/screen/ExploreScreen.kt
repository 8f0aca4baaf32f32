/*
 * Picks one of five views from caller-owned state: an app's scan panel, a search result screen, a
 * task screen, an empty hint, or the app scan list. The branches are tested in a fixed order.
 * Callbacks passed down write back into the same MutableState holders or call the view models, so
 * the next recomposition can land in a different branch.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.assistant.ui.VirtualScreenSetupState
import app.helper.ConnectionViewModel
import com.garroro.app.data.explore.ExplorerPrivacyStore
import com.garroro.app.data.explore.ExplorerScanCoordinator
import com.garroro.app.data.explore.ExplorerScanGraphStore

/**
 * Holds no state of its own: every MutableState here belongs to the caller, and writes from the
 * callbacks below are what switch the displayed view.
 */
class ExploreScreen(
    val appName: MutableState<String?>,
    val uiState: MutableState<ExploreAssetsViewModel.UiState>,
    val viewModel: ExploreAssetsViewModel,
    val keyword: String?,
    val colors: ExploreTab,
    val searchText: MutableState<String>,
    val title: String,
    val taskController: ExploreHomeViewModel,
    val repository: ExploreMapViewModel,
    val isSearching: MutableState<Boolean>,
    val apps: List<AppGroup>,
    val paramState: MutableState<String>,
    val categoryFilter: MutableState<ExplorerScanCoordinator.ExploreFilter>,
    val loadState: MutableState<ExplorerScanGraphStore.Graph>,
    val editorState: MutableState<ExploreHomeViewModel.UiState>,
    val detailState: MutableState<ExplorerPrivacyStore.Consent>,
    val runState: MutableState<ExploreHomeViewModel.RunSheet>,
    val description: MutableState<String>,
    val iconState: MutableState<ConnectionViewModel.AssistantState>,
    val logState: MutableState<VirtualScreenSetupState>,
    val defaultTitle: MutableState<String>,
    val history: MutableState<List<String>>
) {
    /**
     * Because state values are read here during composition, a write to appName or isSearching
     * from any callback re-runs this and may switch the branch.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        val selected = appName.value
        // Checked first: while appName is set, the panel shows even if a keyword or search is
        // active, and its back callback clears appName to leave it.
        if (selected != null) {
            // An app is selected: show its scan panel.
            ScanPanel(
                uiState.value.panel,
                uiState.value.panelLoading,
                padding,
                { appName.value = null },
                uiState.value.panelSelection,
                { viewModel.rescan(uiState.value.panelSelection) },
                { first, second, third -> viewModel.applyPanelEdit(uiState.value.panel, first, second, third) },
                { viewModel.selectNode(appName.value, it) }
            )
        } else if (keyword != null && isSearching.value) {
            // Reached only with a keyword and isSearching on; picking an entry sets appName, which
            // moves the next composition to the scan panel.
            ExploreScreen(
                padding,
                uiState.value,
                categoryFilter.value,
                loadState.value,
                colors,
                { searchText.value = it },
                viewModel::openCard,
                viewModel::loadMore,
                { appName.value = it },
                viewModel::rateCard,
                viewModel::writeBackScript,
                viewModel::copyScript,
                viewModel::clearScriptNotice,
                viewModel::search
            )
        } else if (keyword != null) {
            // With a keyword but no active search, shows the task screen; most of its actions go
            // straight to taskController or repository method references.
            ExploreTaskScreen(
                padding,
                keyword,
                title,
                editorState.value,
                categoryFilter.value,
                detailState.value,
                runState.value,
                description.value,
                iconState.value,
                logState.value,
                taskController::refresh,
                taskController::selectTask,
                { defaultTitle.value = keyword },
                repository::openMap,
                repository::closeMap,
                {
                    // Rescans with the current search text, then turns isSearching on so that,
                    // with keyword still set, the next composition shows the result screen.
                    repository.rescan(searchText.value)
                    isSearching.value = true
                },
                {
                    // Clears the search text and turns searching off before setting appName, so
                    // the panel takes over and leaving it returns to the task screen, not stale
                    // results.
                    viewModel.open(it)
                    searchText.value = ""
                    isSearching.value = false
                    appName.value = it
                },
                taskController::updateGoal,
                taskController::deleteTask,
                taskController::setParamValue,
                taskController::startRun,
                taskController::stopRun,
                taskController::openRunSheet,
                taskController::saveParams,
                taskController::closeRunSheet,
                taskController::enable,
                taskController::disable,
                taskController::grantConsent
            )
        } else if (apps.isEmpty() && history.value.isEmpty()) {
            // Nothing to explore yet: show a centered hint.
            Box(
                Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center
            ) {
                // Shown only when both the app list and the history are empty; any entry in either
                // leads to the scan list instead.
                Text(
                    "\u8fd8\u6ca1\u6709\u76ee\u6807\u5e94\u7528\u3002\u70b9\u53f3\u4e0b\u89d2\u300c\u6dfb\u52a0\u76ee\u6807\u5e94\u7528\u300d\u7b5b\u9009\u8981\u63a2\u7d22\u7684\u5e94\u7528\u3002",
                    Modifier.padding(horizontal = 24.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        } else {
            // The running flag is true only when the filter's scan status equals RUNNING; any
            // other status passes false.
            renderScanScreen(
                padding,
                apps,
                history.value,
                categoryFilter.value.running == ExplorerScanCoordinator.ScanStatus.RUNNING,
                {
                    // Stores the pick in paramState and clears appName; isSearching goes true, but
                    // the result screen appears only if keyword is non-null, otherwise this scan
                    // list stays.
                    repository.select(it)
                    paramState.value = it
                    isSearching.value = true
                    appName.value = null
                },
                { defaultTitle.value = it }
            )
        }
    }
}
