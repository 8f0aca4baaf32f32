package app.prefs

import kotlinx.coroutines.flow.MutableStateFlow

/** Settings of the scan path graph: whether the graph highlights its newest screen (on by default). */
object ScanGraphSettings {
    val highlightEnabled = MutableStateFlow(true)
}
