/*
 * Fills the device management lazy list with nine entries in fixed order: stats, state list, list
 * section, a LazyItemContent block, shared devices, another view-model item, explore catalog,
 * explore item content and a trailing spacer. Each entry builds its content object from the view
 * model and the State holders it needs, and invokes it when the entry is composed. Sixteen of the
 * state parameters are State<DeviceMgmtUiState>; filterState alone is a LazyListState.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

/**
 * Every parameter is only forwarded to item contents, and none is read in this class.
 */
internal class DeviceManagementListContent(
    private val devicesState: State<DeviceMgmtUiState>,
    private val deviceViewModel: DeviceManagementViewModel,
    private val tasksState: State<DeviceMgmtUiState>,
    private val logsState: State<DeviceMgmtUiState>,
    private val filterState: androidx.compose.foundation.lazy.LazyListState,
    private val sortState: State<DeviceMgmtUiState>,
    private val selectionState: State<DeviceMgmtUiState>,
    private val searchState: State<DeviceMgmtUiState>,
    private val statusState: State<DeviceMgmtUiState>,
    private val pinnedState: State<DeviceMgmtUiState>,
    private val appsState: State<DeviceMgmtUiState>,
    private val flagsState: State<DeviceMgmtUiState>,
    private val selectedState: State<DeviceMgmtUiState>,
    private val hiddenState: State<DeviceMgmtUiState>,
    private val listState: State<DeviceMgmtUiState>,
    private val queryState: State<DeviceMgmtUiState>,
    private val highlightState: State<DeviceMgmtUiState>,
    private val scrollState: State<DeviceMgmtUiState>,
) : Function1<LazyListScope, Unit> {

    /**
     * Each scope.item call adds one entry, so the call order here is the display order.
     */
    override fun invoke(scope: LazyListScope) {
        // The content object is built inside the item lambda, so it is created anew each time that
        // entry composes.
        scope.item { StatsItemContent(devicesState = devicesState).invoke() }
        scope.item { StateListItemContent(deviceViewModel, devicesState, tasksState).invoke() }
        scope.item { ListSectionRenderer(deviceViewModel, devicesState, logsState).invoke() }
        scope.item {
            // Gets the filter LazyListState along with nine of the state holders; flagsState is
            // also passed to the explore item entry further down.
            LazyItemContent(
                deviceViewModel = deviceViewModel,
                devicesState = devicesState,
                filterState = filterState,
                sortState = sortState,
                selectionState = selectionState,
                searchState = searchState,
                statusState = statusState,
                pinnedState = pinnedState,
                appsState = appsState,
                flagsState = flagsState,
                selectedState = selectedState,
            ).invoke()
        }
        scope.item { ShareDevicesItem(deviceViewModel, devicesState).invoke() }
        scope.item { ItemContentLambda3(deviceViewModel, devicesState).invoke() }
        scope.item {
            ExploreCatalogItem(
                deviceViewModel = deviceViewModel,
                devicesState = devicesState,
                hiddenState = hiddenState,
                listState = listState,
                queryState = queryState,
            ).invoke()
        }
        scope.item {
            ExploreItemContent(
                deviceViewModel = deviceViewModel,
                devicesState = devicesState,
                highlightState = highlightState,
                flagsState = flagsState,
                scrollState = scrollState,
            ).invoke()
        }
        // The last entry reuses a shared spacer lambda from ConsoleComposables instead of building
        // content here.
        scope.item(content = ConsoleComposables.spacerItemLambda)
    }
}
