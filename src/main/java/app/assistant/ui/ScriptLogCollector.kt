/*
 * Scrolls a lazy list to its newest log line after a short pause, and does nothing while the log
 * is empty.
 */
package app.assistant.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

class ScriptLogCollector(
    private val logs: ArrayList<String>,
    private val panel: LazyListState
) {
    suspend fun collect() {
        if (logs.isEmpty()) return
        // Waits 48 ms before calling panel.scrollToItem.
        delay(48)
        // With five entries, lastIndex is 4, and offset 0 puts that item at the top of the
        // viewport.
        panel.scrollToItem(logs.lastIndex, 0)
    }
}
