/*
 * Builds up to three top-bar buttons in a row from the target deviceId, the loading and error
 * holders, and the scan filter. Each button has its own condition, so any combination from none to
 * all three can appear. Each condition reads the MutableState values during composition, so
 * changing any of them re-evaluates which buttons show. Click actions are remembered and capture
 * the scanner, the map view model or the state holders they act on.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.garroro.app.data.explore.ExploreScan.ExploreFilter
import com.garroro.app.data.explore.ExploreScan.ScanStatus
import app.ui.StateUpdateAction2
import agent.tools.DeferredAction

class NearbyTopBarContent(
    private val deviceId: String?,
    private val scanner: ExploreAssetsViewModel,
    private val pendingAddress: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val scanController: ExploreMapViewModel,
    private val errorMessage: MutableState<String?>,
    private val scanState: MutableState<ExploreFilter>,
    private val retryRequested: MutableState<Boolean>,
    private val contentSource: MutableState<*>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The device action appears only for a known deviceId with no error and no load in
        // progress.
        if (deviceId != null && errorMessage.value == null && !loading.value) {
            val onClick = remember(scanner, pendingAddress, loading) {
                DeferredAction(3, scanner, pendingAddress, loading)
            }
            T.P_2.c(onClick, content = TopBarButtonContents.deviceAction)
        }
        // For example, a RUNNING scan whose target equals deviceId, with no load and no error,
        // hides the button. The same scan while loading shows it.
        val filter = scanState.value
        // Shown while a scan runs for another target, or while this one is busy or failed.
        if (filter.kind == ScanStatus.RUNNING && (filter.target != deviceId || loading.value || errorMessage.value != null)) {
            val onClick = remember(scanController) { ActionDispatcher(scanController, 1) }
            T.P_2.c(onClick, content = TopBarButtonContents.runningScan)
        }
        // The third button depends only on the absence of an error. Its content invokes
        // TopBarActionContent with contentSource inside this row's scope.
        if (errorMessage.value == null) {
            // With no keys, this action keeps the first retryRequested holder for as long as this
            // call stays in the composition.
            val onClick = remember { StateUpdateAction2(retryRequested, 5) }
            T.P_2.c(onClick, content = { TopBarActionContent(contentSource)(this) })
        }
    }
}
