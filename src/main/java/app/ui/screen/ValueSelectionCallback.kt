package app.ui.screen

class ValueSelectionCallback(
    val state: androidx.compose.runtime.MutableState<*>,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val target = state as androidx.compose.runtime.MutableState<Any?>
        // Mode 0 stores the tab's name, not the tab itself. Other modes store the value as an IntSize,
        // and the cast throws on other types.
        if (mode == 0) {
            val tabName = (value as ExploreTab).name
            target.value = tabName
        } else {
            target.value = value as androidx.compose.ui.unit.IntSize
        }
    }
}
