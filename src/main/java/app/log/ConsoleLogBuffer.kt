/*
 * Keeps a bounded history of log entries and publishes every change as a copied list through a
 * StateFlow. Callers pass only text and a level, and the buffer assigns ids and timestamps under
 * one lock, so ids rise in insertion order.
 */
package app.log

import com.garroro.app.domain.model.ScriptLogLevel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConsoleLogBuffer {
    private val lock = Any()
    private val entries = ArrayDeque<AppLogEntry>()
    private var nextId = 1L
    private val mutableFlow = MutableStateFlow<List<AppLogEntry>>(emptyList())
    val flow: StateFlow<List<AppLogEntry>> = mutableFlow.asStateFlow()

    /**
     * Shortcut that tags the entry as coming from LogSource.AI.
     */
    fun log(level: ScriptLogLevel, text: String) {
        append(LogSource.AI, level, text)
    }

    fun append(source: LogSource, level: ScriptLogLevel, text: String) {
        val trimmed = text.trim()
        // Whitespace-only text is dropped without using up an id.
        if (trimmed.isEmpty()) return
        synchronized(lock) {
            entries.addLast(
                AppLogEntry(
                    id = nextId++,
                    timestampMillis = System.currentTimeMillis(),
                    level = level,
                    source = source,
                    text = trimmed
                )
            )
            // Keep only the newest 800 entries.
            while (entries.size > 800) {
                entries.removeFirst()
            }
            // Publishes a copy, so collectors never see the deque change. For example, the 801st
            // append evicts id 1 before publishing.
            mutableFlow.value = entries.toList()
        }
    }

}
