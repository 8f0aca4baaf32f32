package app.assistant.ui

import D.C_2
import kotlinx.coroutines.delay

class ScriptLogCollector(
    private val logs: ArrayList<String>,
    private val panel: C_2
) {
    suspend fun collect() {
        // Empty logs would make lastIndex -1.
        if (logs.isEmpty()) return
        // Waits 48 ms before calling panel.j.
        delay(48)
        panel.j(logs.lastIndex, 0)
    }
}
