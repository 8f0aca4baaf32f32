package app.ui.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.garroro.app.data.explore.ExplorerScanGraphStore
import com.garroro.app.data.explore.GraphLayout

class CognitionGraphCoroutine(private val onResult: ((ExplorerScanGraphStore.Node2) -> Unit)?, private val graph: GraphLayout.LayoutResult, private val sizeState: MutableState<androidx.compose.ui.unit.IntSize>, private val scrollState: androidx.compose.runtime.MutableFloatState, private val densityState: MutableState<o0.c_2>) {
    suspend fun PointerInputScope.invoke() {
        // Without a callback no tap detector is installed, and taps go unhandled here.
        val callback = onResult ?: return
        // detectTapGestures suspends until the pointer input scope is cancelled.
        detectTapGestures(onTap = AssetTapHandler(graph, callback, sizeState, scrollState, densityState))
    }
}
