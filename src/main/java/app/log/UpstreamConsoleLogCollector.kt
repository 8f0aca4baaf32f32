/*
 * Feeds console lines from ConsoleBridge into a pending deque owned by the caller, after filtering
 * them by run tag and dropping repeated line ids, and hands them to onBatch in groups. bind first
 * replays the existing lines, then starts two child coroutines: one collects new lines, and one
 * empties the pending deque and the seen ids on each clear signal. The calling coroutine then
 * loops, draining the deque every 100 ms, so bind does not return while the scope is active.
 */
package app.log

import android.util.Log
import com.garroro.app.domain.model.ScriptLogEntry
import com.garroro.app.domain.model.ScriptLogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.runtime2.ConsoleBridge

internal object UpstreamConsoleLogCollector {
    suspend fun CoroutineScope.bind(
        entries: ArrayDeque<ScriptLogEntry>,
        onBatch: (List<ScriptLogEntry>) -> Unit,
        filter: ((String?) -> Boolean)?,
        seenIds: LinkedHashSet<Long>,
        timestampProvider: () -> Long,
        onCleared: () -> Unit
    ) {
        ConsoleBridge.tryAttach()
        // The existing lines are replayed before subscribing; seenIds turns a line that comes
        // again through the live stream into a no-op.
        ConsoleBridge.snapshotExisting().forEach { line ->
            collectEntry(filter, seenIds, entries, timestampProvider, line)
        }
        launch {
            ConsoleBridge.lines.collect { line ->
                collectEntry(filter, seenIds, entries, timestampProvider, line)
            }
        }
        launch {
            ConsoleBridge.clears.collect {
                // Clearing seenIds lets ids seen before the clear be accepted again.
                entries.clear()
                seenIds.clear()
                onCleared()
            }
        }
        // Flush pending entries in batches every 100 ms.
        while (isActive) {
            delay(100)
            if (entries.isNotEmpty()) {
                // The batch is sized to the pending count, then filled oldest first.
                val batch = ArrayList<ScriptLogEntry>(entries.size)
                while (entries.isNotEmpty()) {
                    batch.add(entries.removeFirst())
                }
                onBatch(batch)
            }
        }
    }

    private fun collectEntry(
        filter: ((String?) -> Boolean)?,
        seenIds: LinkedHashSet<Long>,
        entries: ArrayDeque<ScriptLogEntry>,
        timestampProvider: () -> Long,
        line: ConsoleBridge.Line
    ) {
        // A null filter accepts every line; otherwise the run tag decides.
        if (filter != null && !filter(line.runTag)) return
        if (!seenIds.add(line.id)) return
        entries.addLast(
            ScriptLogEntry(
                id = timestampProvider(),
                timestampMillis = line.timestampMillis,
                // Android log priorities: 6 error, 5 warn, 4 info, 3 debug, lower verbose.
                level = when {
                    // For example, priority 5 matches the WARN branch, and 2 falls through to
                    // VERBOSE.
                    line.androidLogLevel >= Log.ERROR -> ScriptLogLevel.ERROR
                    line.androidLogLevel >= Log.WARN -> ScriptLogLevel.WARN
                    line.androidLogLevel >= Log.INFO -> ScriptLogLevel.INFO
                    line.androidLogLevel >= Log.DEBUG -> ScriptLogLevel.DEBUG
                    else -> ScriptLogLevel.VERBOSE
                },
                message = ConsoleBridge.LINE_PATTERN.replaceFirst(line.rawContent, "")
            )
        )
    }
}
