/*
 * Immutable state for the device search suggestion list. activeIndex starts at -1, which matches
 * no list position.
 */
package app.ui.screen

data class DeviceSearchAutocompleteState(val visible: Boolean = false, val query: String = "", val suggestions: List<DeviceSearchSuggestion> = emptyList(), val totalMatchCount: Int = 0, val activeIndex: Int = -1, val isRecentMode: Boolean = false, val isEmpty: Boolean = false)
