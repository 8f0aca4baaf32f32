/*
 * Dispatches a one-argument callback to one of two view-model actions picked by an integer mode.
 * Mode 0 moves the highlighted autocomplete suggestion by a signed step. Mode 1 switches the
 * workspace file tab and reloads its files.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

class TabSwitchAdapter(
    private val receiver: Any,
    private val mode: Int,
) : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        // Any other mode does nothing and still returns Unit. The receiver must be the view model
        // type that its mode casts to.
        when (mode) {
            0 -> {
                val delta = p1 as Int
                val vm = receiver as DeviceManagementViewModel
                val ac = vm.state.value.searchAutocomplete
                if (ac.visible && ac.suggestions.isNotEmpty()) {
                    // Clamps the moved index into the list. For example, index 2 plus delta 5 with
                    // four suggestions gives 3, and 0 minus 1 gives 0.
                    val next = (ac.activeIndex + delta).coerceIn(0, ac.suggestions.lastIndex)
                    vm.state.update { state -> state.copy(searchAutocomplete = ac.copy(activeIndex = next)) }
                }
            }
            1 -> {
                val tab = p1 as ProjectFileTab
                val vm = receiver as ProjectWorkspaceViewModel
                // switching tabs resets the query, selection mode and selection
                vm.state.update {
                    it.copy(
                        currentTab = tab,
                        searchQuery = "",
                        multiSelectMode = false,
                        selectedFileIds = emptySet(),
                    )
                }
                vm.refreshCurrentTabFiles()
            }
        }
        return Unit
    }
}
