package app.ui.screen

import kotlin.jvm.functions.Function0
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to a search action. Variant 0 confirms the autocomplete selection of a
 * [DeviceManagementViewModel]; variant 1 toggles the search bar of a [ProjectWorkspaceViewModel].
 */
class SearchActionFunction private constructor(
    @JvmField val variant: Int,          // 0 => Device, 1 => Workspace
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    if (variant == 0) DeviceManagementViewModel::class.java else ProjectWorkspaceViewModel::class.java,
    if (variant == 0) "confirmSearchAutocompleteSelection" else "toggleSearch",
    if (variant == 0) "confirmSearchAutocompleteSelection()V" else "toggleSearch()V",
    0,
), Function0<Any?> {

    /**
     * Any receiver other than a DeviceManagementViewModel gets the workspace variant; invoke casts
     * it, so a wrong type fails only when called.
     */
    constructor(receiver: Any) : this(1, receiver)

    constructor(viewModel: DeviceManagementViewModel) : this(0, viewModel)

    override fun invoke(): Any? {
        when (variant) {
            0 -> (receiver as DeviceManagementViewModel).let { device ->
                val s = device.state.value.searchAutocomplete
                // Priority: highlighted suggestion, then the first suggestion, then a full search.
                // A blank query with no suggestions does nothing.
                when {
                    s.activeIndex >= 0 -> device.locateDevice(s.activeIndex)
                    s.suggestions.isNotEmpty() -> device.locateDevice(0)
                    s.query.isNotBlank() -> device.searchDevices()
                }
            }
            else -> (receiver as ProjectWorkspaceViewModel).let { ws ->
                ws.state.update {
                    // Hiding the search bar also clears the query.
                    if (it.searchVisible) it.copy(searchQuery = "", searchVisible = false) else it.copy(searchVisible = true)
                }
                // Runs after both showing and hiding the search bar.
                ws.refreshCurrentTabFiles()
            }
        }
        // The result is always Unit, returned as Any to satisfy Function0.
        return Unit
    }
}
