package app.ui.screen

import androidx.compose.runtime.remember

class CallbackListItem(private val onSelected: (String) -> Unit) {
    @androidx.compose.runtime.Composable
    fun androidx.compose.foundation.lazy.LazyItemScope.invoke() {
        // Keyed on onSelected so a new callback rebuilds the wrapper. Otherwise it is reused
        // across recompositions.
        val selectStrategy = remember(onSelected) { app.scrollstep.internal.ConstantArgCallback(onSelected, 2) }
        HomeHeader(onSelected = selectStrategy)
    }
}
